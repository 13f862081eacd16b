/*
 * Captures room and media arguments at construction and, when run, passes all of them to the
 * target delegate's onRoomJoined; a RemoteException from that call is caught and dropped, so run
 * never rethrows it.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.data.RoomDetail;

public final class RemoteMediaUpdateTask implements Runnable {

    public final RoomEventListener2 target;
    public final int roomId;
    public final long userId;
    public final int mediaType;
    public final int streamType;
    public final int flags;
    public final RoomDetail roomDetail;
    public final MediaSrcInfo mediaSrcInfo;
    public final Map extras;
    public final boolean isEnabled;

    public RemoteMediaUpdateTask(
            RoomEventListener2 target,
            int roomId,
            long userId,
            int mediaType,
            int streamType,
            int flags,
            RoomDetail roomDetail,
            MediaSrcInfo mediaSrcInfo,
            Map extras,
            boolean isEnabled) {
        this.target = target;
        this.roomId = roomId;
        this.userId = userId;
        this.mediaType = mediaType;
        this.streamType = streamType;
        this.flags = flags;
        this.roomDetail = roomDetail;
        this.mediaSrcInfo = mediaSrcInfo;
        this.extras = extras;
        this.isEnabled = isEnabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Argument order must match onRoomJoined's parameters; roomId, mediaType, streamType
            // and flags are all ints, so a swap would still compile.
            this.target.delegate.onRoomJoined(this.roomId, this.userId, this.mediaType, this.streamType, this.flags, this.roomDetail, this.mediaSrcInfo, this.extras, this.isEnabled);
        } catch (RemoteException e) {
        }
    }
}

/*
 * Carries the outcome of a media channel join and, when refresh runs, reports it to the room.
 * refresh logs the gid and result code, then, holding the room's lock, passes every captured value
 * to the room's current session listener, or logs a warning when none is set. The captured values
 * are final, so running refresh more than once repeats the same report.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.RoomListenerManager;
import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

public final class JoinMediaChannelCallback implements Refreshable {

    /**
     * Snapshot of the join result, set once in the constructor and only read by refresh.
     */
    public final TaggedLogger2       logger;
    public final long                gid;
    public final int                 resultCode;
    public final RoomListenerManager room;
    public final int                 mode;
    public final PYYMediaServerInfo  mediaServerInfo;
    public final int                 streamType;
    public final int                 channelIndex;
    public final MediaSrcInfo        mediaSrcInfo;
    public final boolean             audioEnabled;
    public final boolean             videoEnabled;

    public JoinMediaChannelCallback(
        final TaggedLogger2       logger,
        final long                gid,
        final int                 resultCode,
        final RoomListenerManager room,
        final int                 mode,
        final PYYMediaServerInfo  mediaServerInfo,
        final int                 streamType,
        final int                 channelIndex,
        final MediaSrcInfo        mediaSrcInfo,
        final boolean             audioEnabled,
        final boolean             videoEnabled
    ) {
        this.logger          = logger;
        this.gid             = gid;
        this.resultCode      = resultCode;
        this.room            = room;
        this.mode            = mode;
        this.mediaServerInfo = mediaServerInfo;
        this.streamType      = streamType;
        this.channelIndex    = channelIndex;
        this.mediaSrcInfo    = mediaSrcInfo;
        this.audioEnabled    = audioEnabled;
        this.videoEnabled    = videoEnabled;
    }

    @Override
    public final void refresh() {
        final TaggedLogger2       logger          = this.logger;
        final long                gid             = this.gid;
        final int                 resultCode      = this.resultCode;
        final RoomListenerManager room            = this.room;
        final int                 mode            = this.mode;
        final PYYMediaServerInfo  mediaServerInfo = this.mediaServerInfo;
        final int                 streamType      = this.streamType;
        final int                 channelIndex    = this.channelIndex;
        final MediaSrcInfo        mediaSrcInfo    = this.mediaSrcInfo;
        final boolean             audioEnabled    = this.audioEnabled;
        final boolean             videoEnabled    = this.videoEnabled;
        logger.info(RoomListenerManager.TAG, CameraSessionHelper.concatParts("onJoinMediaChannelRes: gid=", gid, ", res=", resultCode));
        try {
            // Reading the listener and calling it under room.lock means code that swaps the
            // listener under the same lock cannot change it between the null check and the call.
            synchronized (room.lock) {
                RoomSessionListener listener = room.listener;
                if (listener != null) {
                    // The listener takes the result code before the gid, an order unlike this
                    // class's constructor, so keep the two in step when editing either.
                    listener.onMediaStreamChanged(resultCode, gid, mode, mediaServerInfo, streamType, channelIndex, mediaSrcInfo, audioEnabled, videoEnabled);
                } else {
                    logger.warn(RoomListenerManager.TAG, "onJoinMediaChannelRes w/o listener:" + gid, (Throwable) null);
                }
            }
        } catch (RemoteException ignored) {}
    }
}

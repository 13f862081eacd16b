/*
 * Holds the arguments of a media-server assignment for a room and, when run, passes them to the
 * owner's delegate. A RemoteException from the delegate ends the task without rethrowing into the
 * thread that runs it.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

public final class MediaServerUpdateTask implements Runnable {
    public final int mediaType;
    public final int mode;
    public final RoomEventListener2 owner;
    public final long roomId;
    public final PYYMediaServerInfo serverInfo;

    public MediaServerUpdateTask(RoomEventListener2 owner, int mediaType, long roomId, int mode, PYYMediaServerInfo serverInfo) {
        this.owner = owner;
        this.mediaType = mediaType;
        this.roomId = roomId;
        this.mode = mode;
        this.serverInfo = serverInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoomEventListener2 owner = this.owner;
        owner.getClass();
        try {
            // The constructor takes owner, mediaType, roomId, mode, serverInfo, while this call
            // takes mediaType, roomId, mode, serverInfo; keep both orders in step when changing
            // fields.
            owner.delegate.onMediaServerAssigned(this.mediaType, this.roomId, this.mode, this.serverInfo);
        } catch (RemoteException e) {
            // remote side is gone; nothing to notify
        }
    }
}

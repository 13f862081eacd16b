/*
 * Runnable that forwards its stored index array, server info array and reason unchanged to the
 * owner's delegate; a RemoteException from that call is swallowed.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

public final class MediaServerNotifyTask implements Runnable {
    public final RoomEventListener2 owner;
    public final int[] index;
    public final PYYMediaServerInfo[] info;
    public final int reason;

    public MediaServerNotifyTask(RoomEventListener2 owner, int[] index, PYYMediaServerInfo[] result, int reason) {
        this.owner = owner;
        this.index = index;
        this.info = result;
        this.reason = reason;
    }

    @Override
    public final void run() {
        try {
            // The arrays are passed on as the same references the constructor received, so any
            // change made to them before run is what the delegate sees.
            this.owner.delegate.onMediaServersUpdated(this.index, this.info, this.reason);
        } catch (RemoteException e) {
            // The remote listener failed; the update is dropped.
        }
    }
}

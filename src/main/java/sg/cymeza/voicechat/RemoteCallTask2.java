/*
 * Runnable that forwards one stream-state report to the delegate of a room event listener. The
 * arguments are passed in the order error type, stream type, item id, then duration, which differs
 * from the constructor's order. A RemoteException from that call is swallowed, so a failed report
 * is dropped.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallTask2 implements Runnable {
    public final long duration;
    public final int errorType;
    public final long itemId;
    public final RoomEventListener2 roomStatServiceRef;
    public final byte streamType;

    public RemoteCallTask2(RoomEventListener2 roomEventListener2, long itemId, int errorType, byte streamType, long duration) {
        this.roomStatServiceRef = roomEventListener2;
        this.itemId = itemId;
        this.errorType = errorType;
        this.streamType = streamType;
        this.duration = duration;
    }

    @Override
    public final void run() {
        try {
            this.roomStatServiceRef.delegate.onStreamState(this.errorType, this.streamType, this.itemId, this.duration);
        } catch (RemoteException e) {
            // ignored
        }
    }
}

/*
 * Runnable that delivers the stored timestamp to the subscriber's delegate through onTimeSync. A
 * RemoteException from that call is caught and dropped, so the task ends quietly when the remote
 * side fails.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class ServiceCallTask implements Runnable {
    public final RoomEventListener2 service;
    public final long timestampMs;

    public ServiceCallTask(RoomEventListener2 subscriber, long timestamp) {
        this.service = subscriber;
        this.timestampMs = timestamp;
    }

    @Override
    public final void run() {
        long j = timestampMs;
        RoomEventListener2 subscriber = service;
        try {
            subscriber.delegate.onTimeSync(j);
        } catch (RemoteException e) {
        }
    }
}

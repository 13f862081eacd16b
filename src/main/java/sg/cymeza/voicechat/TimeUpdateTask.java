/*
 * Runnable that delivers a user-join event to the forwarder's current delegate.
 */
package sg.cymeza.voicechat;

public final class TimeUpdateTask implements Runnable {
    public final NotifyForwarder forwarder;
    public final long timestamp;
    public final int arg1;
    public final int arg2;

    public TimeUpdateTask(NotifyForwarder forwarder, long timestamp, int arg1, int arg2) {
        this.forwarder = forwarder;
        this.timestamp = timestamp;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // The delegate is read when the task runs, not when it is created, so a delegate set in
        // the meantime gets the event. If it is null, the event is dropped.
        NotificationListener listener = this.forwarder.delegate;
        if (listener != null) {
            // The argument order is arg1, arg2, timestamp, unlike the constructor's order.
            listener.onUserJoin(arg1, arg2, timestamp);
        }
    }
}

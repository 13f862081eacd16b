/*
 * Captures one room broadcast event and, when run, passes it to the listener held by a
 * NotifyForwarder.
 */
package sg.cymeza.voicechat;

public final class ReportRunnable2 implements Runnable {
    public final NotifyForwarder delegate;
    public final long time;
    public final int eventType;
    public final int extra1;
    public final int extra2;
    public final long duration;
    public final String message;

    public ReportRunnable2(NotifyForwarder notifyForwarder, long time, int eventType, int extra1, int extra2, long duration, String message) {
        this.delegate = notifyForwarder;
        this.time = time;
        this.eventType = eventType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public final void run() {
        // The listener is read at run time, not at construction, so an event whose listener is
        // null by then is dropped.
        NotificationListener notificationListener = this.delegate.delegate;
        if (notificationListener != null) {
            // onRoomBroadcast takes the event type and extras before time and duration, in a
            // different order from the constructor.
            notificationListener.onRoomBroadcast(this.eventType, this.extra1, this.extra2, this.time, this.duration, this.message);
        }
    }
}

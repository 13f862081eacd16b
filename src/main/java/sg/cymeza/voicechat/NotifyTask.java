/*
 * Runnable carrying one notification's code, time, tag, extra and payload. When run, it forwards
 * them to the dispatcher's current delegate, or drops them if none is set.
 */
package sg.cymeza.voicechat;

public final class NotifyTask implements Runnable {
    public final LiveRoomNotifyDispatcher owner;
    public final long time;
    public final String tag;
    public final String extra;
    public final String payload;
    public final int code;

    public NotifyTask(LiveRoomNotifyDispatcher owner, long time, String tag, String extra, String payload, int code) {
        this.owner = owner;
        this.time = time;
        this.tag = tag;
        this.extra = extra;
        this.payload = payload;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The delegate is read when the task runs, not when it is created.
        NotificationListener notificationListener = this.owner.delegate;
        if (notificationListener != null) {
            notificationListener.onMessage(this.code, this.time, this.tag, this.extra, this.payload);
        }
    }
}

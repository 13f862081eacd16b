/*
 * Runnable that passes a call id, an importance flag and a delay value to the owner's delegate
 * listener as a mute change. The delegate is read when run executes, so if it has been cleared by
 * then the task does nothing.
 */
package sg.cymeza.voicechat;

public final class DelayedCallTask implements Runnable {
    public final long delayMillis;
    public final int callId;
    public final boolean important;
    public final NotifyForwarder owner;

    public DelayedCallTask(NotifyForwarder owner, long delayMillis, int callId, boolean important) {
        this.owner = owner;
        this.delayMillis = delayMillis;
        this.callId = callId;
        this.important = important;
    }

    @Override
    public final void run() {
        NotificationListener listener = this.owner.delegate;
        if (listener != null) {
            listener.onMuteChanged(callId, important, delayMillis);
        }
    }
}

/*
 * When run, passes a request id and its extra-data map to the owner's delegate.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class CallbackRunnable2 implements Runnable {
    public final Map extras;
    public final NotifyForwarder owner;
    public final long requestId;

    public CallbackRunnable2(NotifyForwarder notifyForwarder, long j, Map map) {
        this.owner = notifyForwarder;
        this.requestId = j;
        this.extras = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The delegate is read at run time; if it is null then, the notification is dropped.
        NotificationListener notificationListener = this.owner.delegate;
        if (notificationListener != null) {
            notificationListener.onExtraData(this.requestId, this.extras);
        }
    }
}

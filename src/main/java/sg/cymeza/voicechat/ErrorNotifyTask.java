/*
 * Reports a failure by invoking the callback with null and then logging the stored error under the
 * NotificationTypePushAction tag.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class ErrorNotifyTask implements Runnable {
    public final Function1 callback;
    public final Throwable error;

    public ErrorNotifyTask(Function1 callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback runs first, so a callback that throws prevents the log line.
        this.callback.invoke(null);
        AppLog.info("NotificationTypePushAction", "onFailureImpl," + this.error);
    }
}

/*
 * When run, reports a request-generation failure by invoking the stored callback with code -3 and
 * the message "req gen fail".
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function2;

public final class ReqGenFailRunnable implements Runnable {
    public final Function2 callback;

    public ReqGenFailRunnable(ErrorReporter errorReporter) {
        this.callback = errorReporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.invoke(-3, "req gen fail");
    }
}

/*
 * Wraps a task so that any Exception it throws is logged with its stack trace instead of
 * propagating; an Error is not caught and still passes through.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class ExceptionSafeRunnable implements Runnable {
    public final Runnable runnable;

    public ExceptionSafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            LogFacade.error("ExceptionCaughtThreadPoolExecutor", Log.getStackTraceString(e));
        }
    }
}

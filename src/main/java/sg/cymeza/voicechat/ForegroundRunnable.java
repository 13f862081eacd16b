/*
 * Runs the wrapped task only when the topmost activity is a resumed CompatBaseActivity; otherwise
 * the task is dropped, not queued.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class ForegroundRunnable implements Runnable {
    public final Runnable task;

    public ForegroundRunnable(Runnable task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity top = AppContext2.getTopActivity();
        if ((top instanceof CompatBaseActivity) && ((CompatBaseActivity) top).getResumed()) {
            this.task.run();
        }
    }
}

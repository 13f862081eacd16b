/*
 * Hands a successful task completion to the stored callback by queuing a CallbackRunnable on the
 * given executor. The callback is read under lock for the check, while the runnable is queued
 * outside the lock.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class GuardedDispatcher implements TaskListener3 {
    public ActionCallback callback;
    public final Executor executor;
    public final Object lock = new Object();

    public GuardedDispatcher(Executor executor, ActionCallback actionCallback) {
        this.executor = executor;
        this.callback = actionCallback;
    }

    @Override // sg.cymeza.voicechat.TaskListener3
    public final void cancel() {
        // Clearing under the same lock that onComplete checks turns any later successful
        // completion into a no-op.
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    @Override // sg.cymeza.voicechat.TaskListener3
    public final void onComplete(Task liveStringData) {
        // A task that is not successful is dropped: nothing is queued, and the callback stays set.
        if (liveStringData.isSuccessful()) {
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new CallbackRunnable(this, 1));
        }
    }
}

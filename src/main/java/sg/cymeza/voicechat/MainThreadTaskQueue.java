/*
 * Holds a set of pending tasks and a Handler bound to the main looper. flushTask must run on the
 * main thread, where it executes every queued task and then empties the set.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public final class MainThreadTaskQueue {
    /**
     * Tasks run in HashSet iteration order, which is unspecified, so queued work must not depend
     * on running in any order. The set is cleared only after the loop.
     */
    public final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            MainThreadTaskQueue.assertMainThread();
            for (final PendingTask task : MainThreadTaskQueue.this.pendingTasks) {
                task.execute();
            }
            MainThreadTaskQueue.this.pendingTasks.clear();
        }
    };

    public final HashSet<PendingTask> pendingTasks;
    public final Handler handler;
    public static MainThreadTaskQueue instance;

    public MainThreadTaskQueue() {
        this.pendingTasks = new HashSet<PendingTask>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void assertMainThread() {
        PushTokenUtils.checkState(Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public interface PendingTask {
        void execute();
    }
}

/*
 * Continuation that runs when a task completes. It removes the task's key from the
 * PendingTaskCache's task map while holding the cache's lock, then returns the same task
 * unchanged.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.util.Pair;

public final class CacheRemoveCallback implements TaskContinuation {
    public final PendingTaskCache cache;
    public final Pair key;

    public CacheRemoveCallback(PendingTaskCache cache, Pair pair) {
        this.cache = cache;
        key = pair;
    }

    @Override
    public Object then(final Task task) {
        PendingTaskCache aCache = this.cache;
        Pair key = this.key;
        synchronized (aCache) {
            aCache.taskMap.remove(key);
            return task;
        }
    }
}

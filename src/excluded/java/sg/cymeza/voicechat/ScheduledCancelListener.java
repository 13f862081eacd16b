/*
 * Cleans up a scheduled entry once its task completes: the key is removed from the owner's task
 * map while holding that map's lock, and the scheduled future is then cancelled.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledCancelListener implements TaskCompleteListener {
    public final TaskRegistry owner;
    public final String key;
    public final ScheduledFuture future;

    public ScheduledCancelListener(TaskRegistry owner, String key, ScheduledFuture future) {
        this.owner = owner;
        this.key = key;
        this.future = future;
    }

    @Override
    public void onComplete(Task task) {
        TaskRegistry owner = this.owner;
        String key = this.key;
        Future future = this.future;

        synchronized (owner.tasks) {
            owner.tasks.remove(key);
        }
        // Passing false lets a future that is already running finish instead of interrupting it;
        // the key is already gone from the map.
        future.cancel(false);
    }
}

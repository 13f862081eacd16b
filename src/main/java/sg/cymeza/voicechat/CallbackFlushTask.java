package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class CallbackFlushTask implements Runnable {
    public final TaskQueue2 queue;

    public CallbackFlushTask(TaskQueue2 queue) {
        this.queue = queue;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        TaskQueue2 queue = this.queue;
        queue.setRunning(true);
        for (TaskQueue2.PendingTask task : queue.getPending()) {
            task.getBlock().invoke();
        }
        // Clearing happens after the loop rather than during it, so the list is not modified while
        // it is being iterated.
        queue.getPending().clear();
        queue.getTasksById().clear();
    }
}

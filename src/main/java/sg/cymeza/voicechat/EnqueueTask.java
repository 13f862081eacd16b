/*
 * Adds a runnable to a serial queue and then asks the queue to drain, so the task runs through
 * that queue rather than directly.
 */
package sg.cymeza.voicechat;

public final class EnqueueTask implements Runnable {

    public final SerialTaskQueue queue;
    public final Runnable task;

    public EnqueueTask(SerialTaskQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public final void run() {
        SerialTaskQueue queue = this.queue;
        // If the queue refuses the runnable, an exception is thrown and no drain happens.
        if (!queue.queue.offer(task)) {
            throw new IllegalStateException("cannot enqueue any more runnables".toString());
        } else {
            queue.drainQueue();
            return;
        }
    }
}

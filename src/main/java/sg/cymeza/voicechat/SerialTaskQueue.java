/*
 * FIFO queue of Runnables that drainQueue runs one by one on the calling thread while the queue is
 * not paused or a drain is pending.
 */
package sg.cymeza.voicechat;

import java.util.ArrayDeque;

public final class SerialTaskQueue {
    public boolean isDispatching;
    /**
     * Starts paused, so nothing runs until paused is cleared or isDrainPending is set.
     */
    public boolean paused = true;
    public boolean isDrainPending;
    public final ArrayDeque queue = new ArrayDeque();

    public final void drainQueue() {
        // A task that calls drainQueue returns here at once; the outer loop then picks up anything
        // that task queued.
        if (this.isDispatching) {
            return;
        }
        try {
            this.isDispatching = true;
            while (true) {
                if (!this.queue.isEmpty() && (this.isDrainPending || !this.paused)) {
                    Runnable runnable = (Runnable) this.queue.poll();
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    return;
                }
            }
        } finally {
            // Reset in finally so a throwing task does not block later drains.
            this.isDispatching = false;
        }
    }
}

/*
 * Base dispatcher with a lazily created FIFO of dispatched tasks and a use counter in which a
 * delayed use weighs 2^32 and a plain use weighs 1. Each processNextEvent call runs at most one
 * queued task on the caller's thread.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoroutineDispatcherBase extends CoroutineDispatcher {
    static {
        DEFAULT = 0;
    }

    public static final int DEFAULT;
    public long useCount;
    public boolean shutdownRequested;
    public kotlin.collections.ArrayDeque<DispatchedTaskBase<?>> eventQueue;

    public void shutdown() {
    }

    /**
     * Subtracts the same weight that incrementUseCount added. Shutdown runs once the count reaches
     * zero or below, and only if a non-delayed increment has set shutdownRequested.
     */
    public final void decrementUseCount(boolean delayed) {
        this.useCount -= delayed ? 4294967296L : 1L;
        if (this.useCount <= 0 && this.shutdownRequested) {
            shutdown();
        }
    }

    public final void enqueueTask(DispatchedTaskBase<?> task) {
        kotlin.collections.ArrayDeque<DispatchedTaskBase<?>> queue = this.eventQueue;
        if (queue == null) {
            queue = new kotlin.collections.ArrayDeque<DispatchedTaskBase<?>>();
            this.eventQueue = queue;
        }
        queue.addLast(task);
    }

    public final void incrementUseCount(boolean delayed) {
        long delta = delayed ? 4294967296L : 1L;
        this.useCount = delta + this.useCount;
        if (delayed) {
            return;
        }
        this.shutdownRequested = true;
    }

    public final boolean isUnboundedUseCount() {
        // True when at least one delayed use is counted; for example, a single delayed use gives
        // exactly 4294967296.
        return this.useCount >= 4294967296L;
    }

    public long nextEventTime() {
        // Reports 0 after running a task and Long.MAX_VALUE when nothing was queued, so every call
        // also consumes one task.
        return !processNextEvent() ? Long.MAX_VALUE : 0L;
    }

    public final boolean processNextEvent() {
        kotlin.collections.ArrayDeque<DispatchedTaskBase<?>> eventQueue = this.eventQueue;
        if (eventQueue == null) {
            return false;
        }
        // A queue that is empty or was never created yields false without running anything.
        DispatchedTaskBase firstOrNull = eventQueue.isEmpty() ? null : eventQueue.removeFirst();
        if (firstOrNull == null) {
            return false;
        }
        firstOrNull.run();
        return true;
    }
}

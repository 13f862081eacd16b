/*
 * Runs an rx action no earlier than an absolute wall-clock time in milliseconds, blocking the
 * worker's thread until then.
 */
package sg.cymeza.voicechat;

public final class DelayedSchedulerAction implements rx.functions.Action0 {
    public final rx.functions.Action0 action;
    @SuppressWarnings("all")
    public final rx.Scheduler.Worker worker;
    public final long execTime;

    public DelayedSchedulerAction(rx.functions.Action0 action, rx.Scheduler.Worker worker, long execTime) {
        this.action = action;
        this.worker = worker;
        this.execTime = execTime;
    }

    @Override
    public final void call() {
        rx.Scheduler.Worker worker = this.worker;
        // Unsubscription is checked before and after the sleep, so a worker unsubscribed while
        // waiting skips the action; a time already past runs it at once.
        if (!worker.isUnsubscribed()) {
            long delay = this.execTime;
            long now = System.currentTimeMillis();
            delay -= now;
            if (delay > 0L) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException interruptedException) {
                    // The interrupt flag is restored before the failure is rethrown unchecked,
                    // since call() cannot throw InterruptedException.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(interruptedException);
                }
            }
            if (!worker.isUnsubscribed()) {
                this.action.call();
            }
        }
    }
}

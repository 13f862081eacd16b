/*
 * Base runnable carrying a delay in milliseconds and a PriorityProvider; the no-argument form uses
 * zero delay and TaskSchedulers.DEFAULT.
 */
package sg.cymeza.voicechat;

public abstract class DelayedTask3 implements Runnable {
    public long delayMillis;
    public PriorityProvider scheduler;

    public DelayedTask3() {
        this(0L, TaskSchedulers.DEFAULT);
    }

    public DelayedTask3(long delayMillis, PriorityProvider priorityProvider) {
        this.delayMillis = delayMillis;
        this.scheduler = priorityProvider;
    }
}

/*
 * Runnable that increments CounterHolder.counter by one through incrementAndGet each time it runs;
 * a single shared instance is exposed as INCREMENTER.
 */
package sg.cymeza.voicechat;

public final class CounterIncrementTask implements Runnable {
    public static final CounterIncrementTask INCREMENTER = new CounterIncrementTask();

    @Override // java.lang.Runnable
    public final void run() {
        CounterHolder.counter.incrementAndGet();
    }
}

/*
 * One shared Runnable that adds one to CounterHolder.counter each time it runs.
 */
package sg.cymeza.voicechat;

public final class CounterIncrementTask2 implements Runnable {
    public static final CounterIncrementTask2 INSTANCE = new CounterIncrementTask2();

    @Override
    public final void run() {
        CounterHolder.counter.incrementAndGet();
    }
}

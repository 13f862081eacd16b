/*
 * Gives each thread one CoroutineDispatcherBase: the first current() call on a thread with nothing
 * stored wraps that thread in a ThreadWrapper, stores it and returns it, and later calls return
 * the stored object.
 */
package sg.cymeza.voicechat;

public final class CurrentThreadHolder {
    public static final ThreadLocal<CoroutineDispatcherBase> instances = new ThreadLocal<>();

    public static CoroutineDispatcherBase current() {
        ThreadLocal<CoroutineDispatcherBase> threadLocal = instances;
        CoroutineDispatcherBase coroutineDispatcherBase = threadLocal.get();
        if (coroutineDispatcherBase == null) {
            ThreadWrapper threadWrapper = new ThreadWrapper(Thread.currentThread());
            threadLocal.set(threadWrapper);
            return threadWrapper;
        }
        return coroutineDispatcherBase;
    }
}

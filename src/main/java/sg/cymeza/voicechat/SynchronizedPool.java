/*
 * Thread-safe ObjectPool: acquire and release run the base pool's logic while holding one shared
 * lock object, so concurrent callers take turns.
 */
package sg.cymeza.voicechat;

public final class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final boolean release(T t) {
        boolean release;
        synchronized (this.lock) {
            // The base result is captured inside the lock and returned after the lock is released.
            release = super.release(t);
        }
        return release;
    }

    @Override
    public final T acquire() {
        T t;
        synchronized (this.lock) {
            t = super.acquire();
        }
        return t;
    }
}

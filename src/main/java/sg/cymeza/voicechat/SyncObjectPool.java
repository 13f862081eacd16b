package sg.cymeza.voicechat;

/** An ObjectPool of a default capacity whose acquire and release run under one shared lock. */
public final class SyncObjectPool<T> extends ObjectPool<T> {
    private static final int DEFAULT_SIZE = 10;

    public final Object lock = new Object();

    public SyncObjectPool() {
        super(DEFAULT_SIZE);
    }

    @Override
    public boolean release(T t) {
        synchronized (lock) {
            return super.release(t);
        }
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}

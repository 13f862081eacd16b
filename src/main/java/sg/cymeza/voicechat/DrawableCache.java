package sg.cymeza.voicechat;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Guards lookups of the combo effect drawables: readers take readLock while resolving a drawable resource. */
public final class DrawableCache {
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    public static final ReentrantReadWriteLock.ReadLock readLock = LOCK.readLock();
    public static final ReentrantReadWriteLock.WriteLock writeLock = LOCK.writeLock();

    private DrawableCache() {
    }
}

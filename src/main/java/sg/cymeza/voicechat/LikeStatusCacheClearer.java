/*
 * Runnable that empties a LongListWithLock's timestamps under that list's write lock, then logs
 * the clear.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LikeStatusCacheClearer implements Runnable {
    public final LongListWithLock list;

    public LikeStatusCacheClearer(LongListWithLock longListWithLock) {
        super();
        this.list = longListWithLock;
    }

    @Override
    public final void run() {
        LongListWithLock longListWithLock = this.list;
        ReentrantReadWriteLock reentrantReadWriteLock = longListWithLock.getLock();
        // The write lock excludes readers and writers of the same lock during the clear; unlocking
        // in finally releases it even if clear throws.
        reentrantReadWriteLock.writeLock().lock();
        try {
            longListWithLock.getTimestamps().clear();
            LogFacade.debug("LikeStatusCache", "clearCacheData");
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }
}

/*
 * When run, updates a shared list of post ids under the list's write lock. The id is removed first
 * and, if liked, put back at the front. This keeps one copy of the id, with the newest likes
 * first, and the list is capped at 2000 entries.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LikeStatusUpdater implements Runnable {

    public final LongListWithLock cache;
    public final long postId;
    public final boolean liked;

    public LikeStatusUpdater(LongListWithLock cache, long postId, boolean liked) {
        this.cache = cache;
        this.postId = postId;
        this.liked = liked;
    }

    @Override
    public final void run() {
        ReentrantReadWriteLock.WriteLock lock = cache.getLock().writeLock();

        lock.lock();
        try {
            // Long.valueOf makes this remove the id by value rather than by position.
            cache.getTimestamps().remove(Long.valueOf(postId));

            if (liked) {
                cache.getTimestamps().add(0, postId);
                // Trims from the tail, so the oldest entries go first; for example, 2001 entries
                // after the insert drop to 2000.
                while (cache.getTimestamps().size() > 2000) {
                    LogFacade.info("LikeStatusCache", "remove data over max cache size");
                    cache.getTimestamps().remove(cache.getTimestamps().size() - 1);
                }
            }

            LogFacade.debug("LikeStatusCache","updateLikeStatus postId = " + postId);
        } finally {
            lock.unlock();
        }
    }
}

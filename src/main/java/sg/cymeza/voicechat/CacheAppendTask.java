/*
 * Appends new timestamps to a shared list under its write lock and trims the list to at most 2000
 * entries, optionally returning a copy of the result.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CacheAppendTask implements Callable {
    public final LongListWithLock cache;
    public final ValueConsumer filter;
    public final List newData;

    public CacheAppendTask(LongListWithLock longListWithLock, List list) {
        this.cache = longListWithLock;
        this.filter = null;
        this.newData = list;
    }

    @Override
    public Object call() {
        ArrayList arrayList;
        LongListWithLock longListWithLock = this.cache;
        List list = this.newData;
        ValueConsumer predicate = this.filter;
        longListWithLock.getLock().writeLock().lock();
        if (predicate == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList();
        }
        ArrayList arrayList2 = longListWithLock.getTimestamps();
        try {
            arrayList2.addAll(list);
            // Trimming removes from the end, so the newest entries are dropped: 1990 cached plus
            // 20 new gives 2010, and the last 10 new values are removed.
            while (arrayList2.size() > 2000) {
                LogFacade.info("LikeStatusCache", "remove data over max cache size");
                arrayList2.remove(arrayList2.size() - 1);
            }
            if (arrayList != null) {
                arrayList.addAll(arrayList2);
            }
            LogFacade.debug("LikeStatusCache", "addCacheData data = " + list);

            return arrayList;
        } finally {
            longListWithLock.getLock().writeLock().unlock();
        }
    }
}

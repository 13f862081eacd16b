package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Size scan for CacheCleanOldToolsActivity, run on the IO pool. Returns the map CacheSizeConsumer
 * reads: "maxCacheSize" (the cleaner's limit in MB) and "totalSize" (current size of the cleaned
 * directories, "MB" appended as in CacheFileStatsTask).
 */
public final class CacheScanTask implements Callable<Object> {

    @Override
    public final Object call() {
        FileStorageCleaner2 cleaner = FileStorageCleaner2.Defaults.DEFAULT;
        HashMap<String, Object> map = new HashMap<String, Object>(2);
        map.put("maxCacheSize", String.valueOf(cleaner.maxCount));
        map.put("totalSize", cleaner.getTotalSizeMb() + "MB");
        return map;
    }
}

/*
 * Callable meant for an I/O thread that logs which thread runs it and returns a two-entry map for
 * the file held at construction. The "size" key holds the formatted size plus an "MB" suffix, and
 * the "time" key holds the result of StorageFormat.formatTime.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class CacheFileStatsTask implements Callable<Object> {
    public final File file;

    public CacheFileStatsTask(final File file) {
        this.file = file;
    }

    @Override
    public final Object call() {
        final StringBuilder sb = new StringBuilder();
        sb.append("execute on io. threadId=");
        sb.append(Thread.currentThread().getId());
        LogFacade.debug("CacheFilesAdapter", sb.toString());
        // A capacity of 2 matches the two keys put below.
        final HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        final File file = this.file;
        hashMap.put("size", StorageFormat.formatSize(StorageFormat.calculateSize(file)) + "MB");
        hashMap.put("time", StorageFormat.formatTime(file));
        return hashMap;
    }
}

/*
 * Removes one key from a staged disk cache as a Callable task: it drops the entry from the
 * in-memory staging area, then deletes it from the file cache, and returns null.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class DiskCacheRemoveTask implements Callable {
    public DiskCacheRemoveTask(StagedDiskCache imageCache, UriKeyed imageRequest) {
        this.pool = imageCache;
        this.key = imageRequest;
    }

    @Override
    public final Object call() {
        UriKeyed key = this.key;
        StagedDiskCache cache = this.pool;
        try {
            Trace2.isTracing();
            // Staging is cleared first, so a failure in the file-cache delete still leaves the
            // staging entry removed.
            cache.stagingArea.remove(key);
            ((com.facebook.cache.disk.x) cache.fileCache).d(key);
            return null;
        } finally {
            Trace2.isTracing();
        }
    }

    public final StagedDiskCache pool;
    public final UriKeyed key;
}

/*
 * Receives package storage stats and reports either an error or the total byte size to a
 * StorageReporter callback.
 */
package sg.cymeza.voicechat;

import android.content.pm.PackageStats;

public final class StorageStatsCallback extends android.content.pm.IPackageStatsObserver.Stub {
    public final StorageReporter.StorageCallback listener;

    public StorageStatsCallback(StorageReporter.StorageCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // A failed query and null stats both report the same fixed message.
        if (!succeeded || stats == null) {
            listener.onError("getPackageSizeInfo failed");
            return;
        }
        // Sums internal and external code, data and cache sizes as a long. For example, 10, 0, 20,
        // 5, 3 and 0 bytes report 38.
        long total = stats.codeSize + stats.externalCodeSize +
                stats.dataSize + stats.externalDataSize +
                stats.cacheSize + stats.externalCacheSize;
        listener.onSizeComputed(total);
    }
}

package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

import sg.cymeza.voicechat.common.FileUtils;

/**
 * Server-config listener of the old cache cleaner. A "StorageClean" value of 1 runs one pass of
 * the shared FileStorageCleaner2: once its directories hold more than maxCount MB, every entry in
 * them last modified longer than maxAgeMillis ago is deleted. The pass's log goes to the callback.
 * Any other value only logs; a failed config query reports the failure to the callback.
 */
public final class ConfigResultListener implements ProgressListener2 {
    public final StringCallback callback;

    public ConfigResultListener(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(int storageClean) {
        if (storageClean != 1) {
            LogFacade.error("FileStorageCleaner", "storageClean = " + storageClean);
            return;
        }
        FileStorageCleaner2 cleaner = FileStorageCleaner2.Defaults.DEFAULT;
        StringBuilder log = new StringBuilder();
        double totalMb = cleaner.getTotalSizeMb();
        log.append("total_size = ").append(totalMb).append("MB; max_size = ").append(cleaner.maxCount).append("MB\n");
        if (totalMb > cleaner.maxCount) {
            long deadline = System.currentTimeMillis() - cleaner.maxAgeMillis;
            for (File dir : (ArrayList<File>) cleaner.collectCleanFiles()) {
                File[] children = dir.listFiles();
                if (children == null) {
                    continue;
                }
                for (File child : children) {
                    if (child.lastModified() < deadline) {
                        log.append("delete file:").append(child.getAbsolutePath()).append(", size:")
                                .append(StorageFormat.toMb(StorageFormat.sizeOf(child))).append("MB\n");
                        FileUtils.deleteRecursively(child);
                    }
                }
            }
            log.append("after clean total_size = ").append(cleaner.getTotalSizeMb()).append("MB");
        }
        LogFacade.info("FileStorageCleaner", log.toString());
        this.callback.onResult(log.toString());
    }

    @Override
    public final void onComplete() {
        LogFacade.error("FileStorageCleaner", "storage clean config query failed");
        this.callback.onResult("storage clean config query failed");
    }
}

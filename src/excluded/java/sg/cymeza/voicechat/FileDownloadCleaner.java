/*
 * Deletes one named entry inside a download directory, but leaves any directory whose name ends in
 * BVT_MODEL untouched.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.cymeza.voicechat.common.FileUtils;

public final class FileDownloadCleaner implements DownloadCache.Cleaner {
    public FileDownloadCleaner(FileDownloader cacheStore) {}

    public final void cleanUpFile2(final File dir, final String str) {
        // A null or missing dir does nothing. For dir "cache/BVT_MODEL" only a log line is
        // written; for dir "cache/tmp" with str "a.zip", cache/tmp/a.zip is removed recursively.
        if (dir != null && dir.exists()) {
            String name = dir.getName();
            if (name.endsWith("BVT_MODEL")) {
                AppLog.info("FileDownloader", "target dir is core path :" + name);
                return;
            }
            AppLog.info("FileDownloader", "cleanUpFile() called with: dir = [" + dir + "], name = [" + str + "]");
            FileUtils.deleteRecursively(new File(dir, str));
        }
    }
}

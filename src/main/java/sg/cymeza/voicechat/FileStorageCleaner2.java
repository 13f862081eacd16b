/*
 * Finds the storage directories to clean and measures their total size. For each configured name
 * it tries four app roots: external files, external cache, internal files and internal cache. It
 * keeps only the directories that exist, and getTotalSizeMb sums their sizes. Defaults.DEFAULT
 * names four directories, with maxCount 100 and maxAgeMillis 300000 (5 minutes).
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileStorageCleaner2 {

    public String[] dirNames;

    public long maxAgeMillis;

    public int maxCount;

    public final ArrayList collectCleanFiles() {
        ArrayList result = new ArrayList();
        for (String dirName : this.dirNames) {
            ArrayList candidates = new ArrayList();
            // getExternalFilesDir and getExternalCacheDir can return null. The filter below drops
            // any candidate that does not exist on disk.
            candidates.add(new File(AppContext2.getContext().getExternalFilesDir(null), dirName));
            candidates.add(new File(AppContext2.getContext().getExternalCacheDir(), dirName));
            candidates.add(new File(AppContext2.getContext().getFilesDir(), dirName));
            candidates.add(new File(AppContext2.getContext().getCacheDir(), dirName));
            Iterator it = candidates.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                // Removes entries that have no parent path or are missing on disk, so only
                // existing directories are measured.
                if (file == null || TextUtils.isEmpty(file.getParent()) || !file.exists()) {
                    it.remove();
                }
            }
            // Every existing root for this name is added, so a name found under two roots
            // contributes both directories.
            if (!FirebaseReporter.isEmptyCollection(candidates)) {
                result.addAll(candidates);
            }
        }
        LogFacade.info("FileStorageCleaner", "cleaning list : " + result.toString());
        return result;
    }

    public final double getTotalSizeMb() {
        long total = 0;
        // The list is rebuilt on each call, so the size reflects the disk at the time of the call.
        for (File file : (ArrayList<File>) collectCleanFiles()) {
            total = StorageFormat.getFileSize(file) + total;
        }
        return StorageFormat.toMegabytes(total);
    }

    public static final class Defaults {

        public static final FileStorageCleaner2 DEFAULT;

        static {
            FileStorageCleaner2 cleaner = new FileStorageCleaner2();
            cleaner.dirNames = new String[]{"/kk", "/image", "/imvideo", "/ft_cache"};
            cleaner.maxCount = 100;
            cleaner.maxAgeMillis = 300000L;
            DEFAULT = cleaner;
        }
    }
}

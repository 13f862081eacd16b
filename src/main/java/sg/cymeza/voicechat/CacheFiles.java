/*
 * Finds or creates an app cache directory named "kk", with a "temp" directory inside it, and trims
 * a directory by size. trimDirectory totals the regular files directly inside a directory. Once
 * that total exceeds maxCacheBytes, it deletes files from the oldest modification time onward.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class CacheFiles {
    /**
     * Zero means unset; trimDirectory replaces it with 41943040 bytes (40 MiB) on first use.
     */
    public static volatile long maxCacheBytes;
    public static volatile File cacheRoot;

    public static void trimDirectory(File directory) {
        long total;
        ArrayList files = new ArrayList<File>();
        if (directory != null) {
            File[] nested = directory.listFiles();
            if (nested != null) {
                total = 0L;
                for (File file : nested) {
                    // Only regular files at the top level count; subdirectories and their contents
                    // are neither measured nor deleted.
                    if (file == null || !file.isFile()) continue;
                    total += file.length();
                    files.add(file);
                }
                long max = maxCacheBytes;
                if (max == 0L) {
                    max = 41943040L;
                    maxCacheBytes = max;
                }
                // A total equal to the limit is kept as is.
                if (total <= max) {
                    return;
                }
                // oldest files go first until the total drops below two thirds of the limit
                max = max * 2L / 3L;
                try {
                    Collections.sort(files, lastModifiedComparator);
                }
                catch (IllegalArgumentException e) {
                    // Sorting can throw when timestamps change mid-sort and break the comparator's
                    // ordering; in that case nothing is deleted.
                    return;
                }
                for (int i = 0; i < files.size(); ++i) {
                    File file = (File)files.get(i);
                    long length = file.length();
                    if (file.delete()) {
                        // Only a successful delete lowers the total, so undeletable files are
                        // skipped and the loop may end with the total still above target.
                        total -= length;
                    }
                    if (total >= max) continue;
                    return;
                }
            }
        }
    }

    /**
     * Orders files by ascending lastModified, giving oldest first; a null file counts as time 0
     * and so sorts earliest.
     */
    public static final Comparator lastModifiedComparator = new Comparator<File>() {

        @Override
        public int compare(File first, File second) {
            long secondModified = 0L;
            long firstModified = 0L;
            if (first != null) {
                firstModified = first.lastModified();
            }
            if (second != null) {
                secondModified = second.lastModified();
            }
            if (firstModified > secondModified) {
                return 1;
            }
            if (firstModified < secondModified) {
                return -1;
            }
            return 0;
        }
    };

    public static File getAppCacheDir(Context context) {
        File externalDir = null;
        File file;
        if (context == null) {
            return null;
        }
        // External cache is tried only when mounted; the ArrayIndexOutOfBoundsException from
        // getExternalCacheDir is treated as no external dir.
        if (StorageUtils3.isExternalStorageMounted()) {
            try {
                externalDir = context.getExternalCacheDir();
            }
            catch (ArrayIndexOutOfBoundsException e) {
                externalDir = null;
            }
        }
        if ((file = externalDir) == null) {
            file = context.getCacheDir();
        }
        if (file != null) {
            StringBuilder builder = new StringBuilder().append(file.getAbsolutePath());
            String separator = File.separator;
            // The path joins the chosen cache dir's absolute path, the separator and "kk".
            file = new File(BuilderUtils.appendBoth(builder, separator, "kk"));
            if (file.exists() || file.mkdirs()) {
                return file;
            }
            // Null when the directory neither exists nor can be created.
            return null;
        }
        return null;
    }

    public static File getTempCacheDir(Context context) {
        File file;
        // A null from getAppCacheDir, including for a null context, yields null here too.
        File appCacheDir = CacheFiles.getAppCacheDir(context);
        if (appCacheDir != null) {
            StringBuilder builder = new StringBuilder().append(appCacheDir.getAbsolutePath());
            String separator = File.separator;
            file = new File(BuilderUtils.appendBoth(builder, separator, "temp"));
            if (file.exists() || file.mkdirs()) {
                return file;
            }
            return null;
        }
        return null;
    }
}

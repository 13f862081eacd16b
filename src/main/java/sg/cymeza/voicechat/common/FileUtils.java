/*
 * Static file helpers: path name splitting, whole-file text read and write through Okio, and
 * create, recreate, copy and recursive delete. Paths for app data come from getAppFile, which
 * picks external or internal app storage. Every helper swallows I/O failures and reports them as
 * false or "" rather than throwing.
 */
package sg.cymeza.voicechat.common;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.StorageUtils3;

public final class FileUtils {

    /**
     * The format instance belongs to the calling thread. TextUtils.isEmpty(null) is true, so the
     * prefix and suffix are always "" and the result is just the date and time stamp.
     */
    public static String formatNowStamp() {
        DateFormat format = TimeUtils.fileStampFormat.get();
        String prx = TextUtils.isEmpty(null) ? "" : null;
        String sufx = TextUtils.isEmpty(null) ? "" : null;
        return prx + format.format(new Date()) + sufx;
    }

    /**
     * Only a dot after the last separator counts as an extension. Examples: "a/b.txt" gives "b",
     * "b.txt" gives "b", "a.d/b" gives "b", and "x/.rc" gives "".
     */
    public static String baseName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        final int dotPos = filePath.lastIndexOf('.');
        final int slashPos = filePath.lastIndexOf(File.separator);
        if (slashPos == -1) {
            return dotPos != -1 ? filePath.substring(0, dotPos) : filePath;
        } else if (dotPos == -1 || slashPos > dotPos) {
            return filePath.substring(slashPos + 1);
        } else {
            return filePath.substring(slashPos + 1, dotPos);
        }
    }

    /**
     * "a/b.tar.gz" gives "gz"; "a.d/b" gives "" because the dot sits before the separator; a
     * trailing dot as in "b." gives "".
     */
    public static String extension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        final int lastDot = fileName.lastIndexOf('.');
        final int lastSep = fileName.lastIndexOf(File.separator);

        if (lastDot == -1 ||
                lastSep >= lastDot) {
            return "";
        }

        return fileName.substring(lastDot + 1);
    }

    public static boolean isExistingFile(final File file) {
        return (file != null && file.exists());
    }

    /**
     * Reads the whole file as UTF-8; a missing or unreadable file yields "", the same result as an
     * empty file.
     */
    public static final String readText(File p0) {
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(p0));
            return bufferedSource.readUtf8();
        } catch (IOException e) {
            return "";
        } finally {
            Util.closeQuietly(bufferedSource);
        }
    }

    /**
     * Null or empty text leaves the file untouched. Otherwise the file is overwritten with the
     * text encoded in the platform default charset, and any failure is silently ignored.
     */
    public static final void writeText(File file, String text) {
        if (!TextUtils.isEmpty(text)) {
            BufferedSink realBufferedSink = null;
            try {
                realBufferedSink = Okio.buffer(Okio.sink(file));
                realBufferedSink.write(text.getBytes());
            } catch (Exception e) {
            } finally {
                Util.closeQuietly(realBufferedSink);
            }
        }
    }

    /**
     * Deletes children depth-first before the directory itself. A null file counts as success. The
     * first child that fails stops the walk and leaves the remaining entries in place. A null
     * listing is treated as having no children.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) return true;

        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File child = new File(file, files[i]);
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

    /**
     * The name may include subdirectories; nothing is created, only the File is built under the
     * external or internal files dir.
     */
    public static File getAppFile(final String name) {
        boolean isSdCardMounted = StorageUtils3
                .isExternalStorageMounted();
        return isSdCardMounted ?
                new File(
                        AppContext2
                                .get()
                                .getExternalFilesDir(null), name) :
                new File(AppContext2.get().getFilesDir(), name);
    }

    /**
     * 创建 文件
     */
    public static boolean createFile(File file) {
        // An existing directory at this path yields false and is left as it is.
        if (file.exists()) {
            return file.isFile();
        }

        final File parent = file.getParentFile();
        // A bare relative name has no parent File, so ensureDirectory receives null and the method
        // returns false without creating anything.
        if (!ensureDirectory(parent)) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns whether the dir exists as a directory, creating it if missing.
     */
    public static boolean ensureDirectory(final File dir) {
        // Null gives false; an existing non-directory gives false without being touched.
        return (dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs()));
    }

    /**
     * 删除 存在的文件 并且 创建新 文件
     */
    public static boolean recreateFile(File file) {
        // An existing directory is never deleted; only a regular file is removed before
        // recreation.
        if (file.exists()) {
            if (!file.isFile()) {
                return false;
            }

            if (!file.delete()) {
                return false;
            }
        }

        final File parent = file.getParentFile();
        if (!ensureDirectory(parent)) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The source is opened first, so a missing source fails in the outer catch and returns false.
     * The target is truncated by the sink and both ends are closed in the finally. The method
     * returns true only after writeAll completes.
     */
    public static final boolean copyFile(File file, File file2) {
        boolean copied = false;
        try {
            Source source = Okio.source(file);
            BufferedSink realBufferedSink = null;
            try {
                realBufferedSink = Okio.buffer(Okio.sink(file2));
                realBufferedSink.writeAll(source);
            } catch (Exception e) {
                return false;
            } finally {
                Util.closeQuietly(realBufferedSink);
                Util.closeQuietly(source);
            }
            copied = true;
        } catch (Exception e) {
        }
        return copied;
    }


}

package sg.cymeza.voicechat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** File helpers: existence and size, copy, delete, closing, and zip archives. */
public final class FileUtils2 {
    private static final String TAG = "FileUtils2";
    private static final int BUFFER_SIZE = 8192;

    private FileUtils2() {
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /** The file's length in bytes, or 0 when it does not exist. */
    public static long sizeOf(File file) {
        return isExistingFile(file) ? file.length() : 0L;
    }

    public static long getFileSize(File file) {
        return sizeOf(file);
    }

    public static long fileSize(File file) {
        return sizeOf(file);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean deleteRecursively(File file) {
        return FileUtils4.deleteRecursively(file);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Copies source over target, creating target's directory; false when the copy fails. */
    public static boolean copyFile(File source, File target) {
        if (!isExistingFile(source) || target == null) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            out = new BufferedOutputStream(new FileOutputStream(target));
            copy(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            YYLog.warn(TAG, "copyFile " + source + " -> " + target + " failed: " + e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Zips the files of srcDir that pass filter (when given) and whose names match namePattern (a
     * regular expression, when given) into zipPath, each under the entry folder root.
     */
    public static boolean zipDirectory(String srcDir, String zipPath, String root, FileFilter filter, String namePattern) {
        File dir = new File(srcDir);
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return false;
        }
        Pattern pattern = namePattern == null || namePattern.isEmpty() ? null : Pattern.compile(namePattern);
        String base = root == null || root.isEmpty() ? "" : root + "/";
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
            for (File file : files) {
                if (pattern != null && !pattern.matcher(file.getName()).matches()) {
                    continue;
                }
                zipFile(file, out, base);
            }
            out.finish();
            return true;
        } catch (IOException e) {
            YYLog.warn(TAG, "zipDirectory " + srcDir + " failed: " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Adds file, or a directory with its contents, to out under the entry path base. */
    public static void zipFile(File file, ZipOutputStream out, String base) throws IOException {
        String prefix = base == null ? "" : base;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            String dirPath = prefix + file.getName() + "/";
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(dirPath));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                zipFile(child, out, dirPath);
            }
            return;
        }
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            copy(in, out);
            out.closeEntry();
        } finally {
            closeQuietly(in);
        }
    }

    /** Extracts zipFile into destDir; entries that would land outside destDir fail the whole call. */
    public static boolean unzip(File zipFile, File destDir) {
        if (!isExistingFile(zipFile)) {
            return false;
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            return false;
        }
        ZipInputStream in = null;
        try {
            String destPath = destDir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    YYLog.error(TAG, "unzip entry outside target: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    copy(in, out);
                } finally {
                    closeQuietly(out);
                }
            }
            return true;
        } catch (IOException e) {
            YYLog.warn(TAG, "unzip " + zipFile + " failed: " + e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

/*
 * Static helpers for native library recovery. loadFromDirectory scans one directory for a
 * non-empty file with an exact name and loads it through loadLibrary. loadLibrary wraps
 * PackLinker.loadFromPath and turns any Throwable into a false return. extractEntry copies one zip
 * entry to a destination file and logs failures instead of throwing. loadedLibraries and
 * pendingLoads are shared static collections for callers of these helpers.
 */
package sg.cymeza.voicechat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import sg.evreria.mobile.so_pack_linker.PackLinker;

public final class SoLoadProtect {
    public static final ConcurrentHashMap loadedLibraries = new ConcurrentHashMap();
    public static final Set<String> pendingLoads = Collections.synchronizedSet(new HashSet<>());

    /**
     * Loads the first non-empty file in the directory whose name equals fileName exactly. Returns
     * false if none loads or the directory can't be listed.
     */
    public static boolean loadFromDirectory(String dirPath, String fileName) {
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return false;
        }
        for (File soFile : listFiles) {
            // Every entry is logged with its size, whether or not it matches.
            YYLog.warn("SoLoadProtect", "check so file : " + soFile.getAbsolutePath() + ", size " + soFile.length());
            // Zero-length files are skipped; when a load fails, it is logged and scanning goes on
            // to later entries.
            if (soFile.getName().equals(fileName) && soFile.length() > 0) {
                YYLog.warn("SoLoadProtect", "try load " + soFile.getAbsolutePath());
                if (loadLibrary(soFile.getAbsolutePath())) {
                    return true;
                }
                YYLog.warn("SoLoadProtect", "load err." + soFile.getAbsolutePath());
            }
        }
        return false;
    }

    public static boolean loadLibrary(String path) {
        try {
            // Catching Throwable turns linker errors such as UnsatisfiedLinkError into a false
            // return instead of letting them propagate.
            PackLinker.loadFromPath(path);
            YYLog.error("SoLoadProtect", "loadPath success " + path);
            return true;
        } catch (Throwable th) {
            YYLog.errorWithThrowable("SoLoadProtect", "loadPath " + path, th);
            return false;
        }
    }

    public static void extractEntry(ZipFile zipFile, ZipEntry zipEntry, File file) {
        YYLog.warn("SoLoadProtect", "extractEntry , dstFile " + file);
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            // Missing parent directories are created first so that the output stream can be
            // opened.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                // Any file already at the destination is deleted before the copy starts.
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Copies in 4096-byte chunks until read returns -1 at the end of the entry.
            byte[] bArr = new byte[4096];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(bArr, 0, read);
            }
            // Flushing pushes the buffered bytes into the file before the finally block closes the
            // streams.
            bufferedOutputStream.flush();
        } catch (Exception e) {
            // Failures are logged, not thrown; any partial file is removed so the caller finds none.
            YYLog.errorWithThrowable("SoLoadProtect", "extractEntry", e);
            // The output streams are closed before the delete; the finally block closes them again
            // along with the input.
            RemoteConfigUtil.closeQuietly(bufferedOutputStream);
            RemoteConfigUtil.closeQuietly(fileOutputStream);
            file.delete();
        } finally {
            RemoteConfigUtil.closeQuietly(bufferedOutputStream);
            RemoteConfigUtil.closeQuietly(fileOutputStream);
            RemoteConfigUtil.closeQuietly(inputStream);
        }
    }
}

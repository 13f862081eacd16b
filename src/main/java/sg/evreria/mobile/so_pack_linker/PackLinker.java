/*
 * Loads native libraries by short name or by path, looking each one up in NativeLibraryRegistry.
 * Libraries it does not list, or lists as not enabled, go straight to the system loader. Enabled
 * ones are extracted into a private lib-uncompressed directory, SHA-1 checked and loaded from
 * there. Each library's tags are loaded first, recursively, and loadedLibs makes repeat loads
 * return early. Extraction is serialized by a per-name monitor from loadLocks and then by a file
 * lock; if that lock cannot be taken, extractInDirectBoot is tried.
 */
package sg.evreria.mobile.so_pack_linker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import B.N;

import sg.cymeza.voicechat.AbiUtils;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.DirectBootUtils;
import sg.cymeza.voicechat.FileSizer;
import sg.cymeza.voicechat.FragmentUtils;
import sg.cymeza.voicechat.MessageBuilder3;
import sg.cymeza.voicechat.MiscCallbacks;
import sg.cymeza.voicechat.ModelFileLoader;
import sg.cymeza.voicechat.NativeLibLoader2;
import sg.cymeza.voicechat.NativeLibPathInstaller;
import sg.cymeza.voicechat.NativeLibraryRegistry;
import sg.cymeza.voicechat.OperationStats;
import sg.cymeza.voicechat.SessionInfo;
import sg.cymeza.voicechat.SoCachePrefs;
import sg.cymeza.voicechat.StringConcat;
import sg.cymeza.voicechat.common.FileUtils;

public final class PackLinker {

    /**
     * Maps a .so file name to the monitor shared by threads extracting it; the entry is removed
     * once extraction returns.
     */
    public static final ConcurrentHashMap<String, Object> loadLocks = new ConcurrentHashMap<>();


    /**
     * Extraction directory in device-protected storage, created lazily under the class lock.
     */
    public static String directBootLibDir;
    /**
     * Set by getLibDir on first use and null until then.
     */
    public static String libDir;

    /**
     * File names such as libfoo.so already loaded in this process; copy-on-write, so lookups need
     * no lock while loads append.
     */
    public static final CopyOnWriteArrayList<String> loadedLibs = new CopyOnWriteArrayList<>();

    /**
     * Optional; when it is null no retry is requested and no stats are reported.
     */
    public static PackLinker.LoadListener errorListener;

    static {
        // The three system libraries are marked as loaded up front, so dependency lists that name
        // them skip them.
        loadedLibs.add("libc.so");
        loadedLibs.add("libdl.so");
        loadedLibs.add("libm.so");
    }

    /**
     * Loads lib<name>.so; for example, "foo" is looked up as libfoo.so. A name not in the registry
     * goes to systemLoadLibrary. A listed name loads its tags first, then either uses the system
     * loader (not enabled) or extracts under the name's monitor.
     */
    public static void loadLibrary(final String name) {
        final String tName = Thread.currentThread().getName();

        final String sn = "lib" + name + ".so";
        if(loadedLibs.contains(sn)){
            PackLog.logDebug("> " + tName + "  load " + sn + " success");
            return;
        }
        SessionInfo libraryInfo = (SessionInfo) NativeLibraryRegistry.getLibraries().get(sn);
        if(libraryInfo == null){
            systemLoadLibrary(name);
            loadedLibs.add(sn);
            PackLog.logDebug("> " + tName + " load " + sn + " success");
            return;
        }
        loadDependencies(sn, libraryInfo.tags);
        PackLog.logDebug("> " + tName + " loadLibrary " + sn + " needed: " + Arrays.toString(libraryInfo.tags) + " success.");
        // Loading the dependencies may have loaded this library already, so the set is checked
        // again.
        if(loadedLibs.contains(sn)){
            PackLog.logDebug("> " + tName + " load " + sn + " success");
            return;
        }
        if(!libraryInfo.enabled){
            systemLoadLibrary(name);
            loadedLibs.add(sn);
            // Loading this specific library also turns on PackLog debug output for the steps that
            // follow.
            if (TextUtils.equals(sn, "libhamoxlog.so")) {
                PackLog.debugEnabled = true;
            }
            return;
        }
        PackLog.logDebug("> " + tName + " start load " + sn);
        Object newLock = new Object();
        // putIfAbsent gives every concurrent caller for the same name a single shared monitor; the
        // new object is used only when no entry existed.
        Object lock = loadLocks.putIfAbsent(sn, newLock);
        if (lock == null) {
            lock = newLock;
        }
        synchronized(lock) {
            extractWithFileLock(libraryInfo, file -> copyFromNativeLibDir(libraryInfo, file));
        }
        // After the entry is dropped, a later caller for this name gets a fresh monitor, and
        // isExtracted then finds the cached copy.
        loadLocks.remove(sn);
        PackLog.logDebug("> " + tName + " load " + sn + " success");
    }

    /**
     * Copies the library from the installed native library dir; only possible when the libraries
     * were extracted at install time.
     */
    private static int copyFromNativeLibDir(SessionInfo libInfo, File file) {
        // Any earlier copy at the target is removed before the new one is written.
        FileUtils.deleteRecursively(file);
        int flags = AppContextHolder.getContext().getApplicationInfo().flags;
        // From API 23 an app can keep its libraries uncompressed inside the APK
        // (FLAG_EXTRACT_NATIVE_LIBS clear), and then nativeLibraryDir has nothing to copy from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (flags & ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) != ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) {
            throw new UnsupportedOperationException("extract so from apk is not supported!");
        }
        String source = AppContextHolder.getContext().getApplicationInfo().nativeLibraryDir
                + File.separator + libInfo.name;
        // This int is what NativeLibLoadTask treats as the extraction result, with 0 meaning
        // success.
        return N.U(source, file.getAbsolutePath(), libInfo.startTime, false);
    }

    /**
     * Loads each tag through loadLibrary and skips names already in loadedLibs; a null array means
     * there are no dependencies. Going through loadLibrary means each dependency loads its own
     * tags first.
     */
    public static void loadDependencies(String libName, String[] deps) {
        if (deps == null) {
            return;
        }
        for (String dep : deps) {
            if (loadedLibs.contains(dep)) {
                continue;
            }
            String start = MessageBuilder3.join("load ", libName, " need: ", dep, " start");
            if (PackLog.debugEnabled) {
                AppLog.warn("PackLinker", start);
            }
            loadLibrary(dep);
            String end = "load " + libName + " need: " + dep + " end";
            if (PackLog.debugEnabled) {
                AppLog.warn("PackLinker", end);
            }
        }
    }

    /**
     * Extracts and loads one library under an exclusive file lock, unless isExtracted first finds
     * and loads a valid cached copy.
     */
    public static void extractWithFileLock(SessionInfo libInfo, FileSizer block) {
        final String threadName = Thread.currentThread().getName();
        final String soLibDir = getLibDir();
        final String libName = libInfo.name;
        final File soLibFile = new File(soLibDir, libName);
        if (isExtracted(soLibFile, libInfo)) {
            return;
        }
        final OperationStats stat = new OperationStats();
        stat.message = libName;
        // Stamped before locking, so the task can measure how long it waited for the lock.
        stat.startTimeMs = System.currentTimeMillis();
        final NativeLibLoadTask runnable = new NativeLibLoadTask(stat, threadName, libInfo, soLibFile, block, libName);

        // The lock file sits next to the library, for example libfoo.so.lock; an exclusive
        // FileLock also keeps other processes out.
        File lockFile = new File(soLibDir, MiscCallbacks.joinStrings(libName, ".lock"));
        Throwable firstErr = null;
        final int maxRetry = 3;
        int i = 0;
        // Up to three attempts; each IOException is logged, and firstErr ends up holding the last
        // one as the cause.
        do {
            try (FileOutputStream fos = new FileOutputStream(lockFile);
                 FileChannel channel = fos.getChannel();
                 FileLock fileLock = channel.lock()) {
                // Runs with the lock held; try-with-resources releases the lock and closes the
                // stream afterwards, including when the task throws.
                runnable.run();
                return;
            } catch (IOException e) {
                firstErr = e;
                PackLog.logFormat("PackLinker", "try file lock. ", firstErr);
            }
            i++;
        } while (i < maxRetry);

        // After three failed lock attempts, extraction in the direct-boot fallback is tried before
        // giving up.
        final RuntimeException fileLockErr = new RuntimeException("try file lock failed.", firstErr);
        try {
            if(extractInDirectBoot(libInfo, block)){
                return;
            }
        } catch (Exception e) {
             // A failure from the fallback is attached to the lock error rather than replacing it.
             if(fileLockErr == e){
                 throw e;
             }else {
                 fileLockErr.addSuppressed(e);
             }

        }

        throw fileLockErr;
    }

    /**
     * On API 21 and 22 only, an UnsatisfiedLinkError leads to NativeLibLoader2.init and one more
     * System.load; if init returns false, the original error is rethrown. Other versions call
     * System.load directly.
     */
    public static void systemLoad(String path) {
        int osVersionCode = Build.VERSION.SDK_INT;
        if (22 != osVersionCode && 21 != osVersionCode) {
            System.load(path);
            return;
        }
        try {
            System.load(path);
        } catch (UnsatisfiedLinkError e) {
            String msg = StringConcat.concat("systemLoad ", path, ", err ").append(e.getMessage()).toString();
            if (PackLog.debugEnabled) {
                AppLog.error("PackLinker", msg);
            }
            Context context = AppContextHolder.get();
            if (!NativeLibLoader2.init(context)) {
                throw e;
            }
            System.load(path);
        }
    }

    /**
     * Same retry rule as systemLoad, but by library name instead of path.
     */
    public static void systemLoadLibrary(String name) {
        int osVersionCode = Build.VERSION.SDK_INT;
        if (22 != osVersionCode && 21 != osVersionCode) {
            System.loadLibrary(name);
            return;
        }
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            String msg = StringConcat.concat("systemLoadLibrary ", name, ", err ").append(e.getMessage()).toString();
            if (PackLog.debugEnabled) {
                AppLog.error("PackLinker", msg);
            }
            Context context = AppContextHolder.get();
            if (!NativeLibLoader2.init(context)) {
                throw e;
            }
            System.loadLibrary(name);
        }
    }

    /**
     * True when the value stored in prefs for the library equals libInfo.path (the digest that
     * verifySha1 saves) and the file exists and is non-empty. In that case it also loads the file.
     */
    public static boolean isExtracted(File libFile, SessionInfo libInfo) {
        final String libName = libInfo.name;
        boolean isExtracted = TextUtils.equals(SoCachePrefs.prefs().getString(libName, ""), libInfo.path) && libFile.isFile() && libFile.length() > 0;
        if (isExtracted) {
            loadSoFile(libFile, libInfo.name);
            PackLog.logDebug("file " + libFile.getName() + " extracted, load suc.");
            return true;
        }
        return false;
    }

    /**
     * Loads a library from a full path; the registry is keyed by the file name, for example
     * libfoo.so. Unlisted and not-enabled libraries load in place after their tags.
     */
    public static void loadFromPath(String path) {
        final String threadName = Thread.currentThread().getName();
        PackLog.logDebug("> " + threadName + " load path from " + path);
        final File libFile = new File(path);
        final String libName = libFile.getName();
        SessionInfo libInfo = (SessionInfo) NativeLibraryRegistry.getLibraries().get(libName);
        if (libInfo == null) {
            loadSoFile(libFile, libName);
            return;
        }
        loadDependencies(libName, libInfo.tags);
        if (!libInfo.enabled) {
            loadSoFile(libFile, libName);
            if (TextUtils.equals(libName, "libhamoxlog.so")) {
                PackLog.debugEnabled = true;
            }
            return;
        }
        // libInfo.endTime is compared with the file length; for example, 1048576 against a
        // 1048576-byte file loads it directly, while any other length re-extracts it through a
        // ModelFileLoader under the same locks that loadLibrary uses.
        if (libInfo.endTime != libFile.length()) {
            Object newLock = new Object();
            Object lock = loadLocks.putIfAbsent(libName, newLock);
            if (lock == null) {
                lock = newLock;
            }
            synchronized (lock) {
                FileSizer resourceManager = new ModelFileLoader(path, libInfo);
                PackLinker.extractWithFileLock(libInfo, resourceManager);
            }
            loadLocks.remove(libName);
            PackLog.logDebug("> " + threadName + " load path from " + path + " succ.");
            return;
        }
        loadSoFile(libFile, libName);
    }

    /**
     * Loads by absolute path and adds soName to loadedLibs only on success; an Exception is
     * rethrown as UnpackSoException with the same message, while Errors pass through unchanged.
     */
    public static void loadSoFile(File file, String soName) {
        try {
            systemLoad(file.getAbsolutePath());
            String msg = "load " + soName + " from " + file + " suc.";
            if (PackLog.debugEnabled) {
                AppLog.error("PackLinker", msg);
            }
            loadedLibs.add(soName);
        } catch (Exception e) {
            String msg = "load " + soName + " from " + file + " exc " + e.getMessage();
            if (PackLog.debugEnabled) {
                AppLog.error("PackLinker", msg);
            }
            throw new UnpackSoException(e.getMessage());
        }
    }

    /**
     * Returns filesDir/lib-uncompressed/<abi> and creates it on the first call; synchronized so
     * the setup runs once.
     */
    public static synchronized String getLibDir() {
        if (libDir == null) {
            Context context = AppContextHolder.get();
            String dir = context.getFilesDir().getAbsolutePath() + "/lib-uncompressed/" + AbiUtils.getAbiName();
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            libDir = dir;
            // Below API 24 the directory is also passed, together with this class loader, to
            // NativeLibPathInstaller.install; a failure there is only logged.
            if (24 > Build.VERSION.SDK_INT) {
                try {
                    NativeLibPathInstaller.install(PackLinker.class.getClassLoader(), file);
                } catch (Throwable t) {
                    String msg = "installNativeLibraryPath exception " + t.getMessage();
                    if (PackLog.debugEnabled) {
                        AppLog.error("PackLinker", msg);
                    }
                }
            }
        }
        return libDir;
    }


    /**
     * Fallback used when the file lock fails; it returns true only after a successful load. While
     * the user is locked, it extracts into device-protected storage with one retry approved by the
     * listener, and reports stats if that fails. Then, if a listener exists, it sends error -28
     * and, when onError returns true, extracts once more into the normal lib directory.
     */
    public static boolean extractInDirectBoot(SessionInfo libInfo, FileSizer block) {
        final Context context = AppContextHolder.get();
        final String libName = libInfo.name;
        if (DirectBootUtils.isUserLocked(context)) {
            if (PackLog.debugEnabled) {
                AppLog.warn("PackLinker", "extract compress so under direct boot");
            }
            String bootDir;
            synchronized (PackLinker.class) {
                if (directBootLibDir == null) {
                    Context ctx = context;
                    // Credential-protected storage is unavailable before the first unlock, so the
                    // directory lives in device-protected storage.
                    if (!ctx.isDeviceProtectedStorage()) {
                        ctx = context.createDeviceProtectedStorageContext();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(ctx.getFilesDir().getAbsolutePath());
                    sb.append("/lib-uncompressed/");
                    sb.append(AbiUtils.getAbiName());
                    String dir = sb.toString();
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    directBootLibDir = dir;
                }
                bootDir = directBootLibDir;
            }
            final File file2 = new File(bootDir, libName);
            // Any old copy is deleted first so the block writes a fresh file.
            if (file2.exists()) file2.delete();
            int ret = block.measureSize(file2);
            if (ret == 0) {
                loadSoFile(file2, libName);
                return true;
            }
            final PackLinker.LoadListener lis = errorListener;
            if (lis != null && lis.onError(ret, libName)) {
                ret = block.measureSize(file2);
                if (ret == 0) {
                    // load so file
                    loadSoFile(file2, libName);
                    return true;
                }
            }
            final PackLinker.LoadListener l = errorListener;
            if (l != null) {
                final int finalRet = ret;
                // Only direct-boot failures are reported here, with the keys directBoot, libname
                // and result.
                l.onLoadStats(libName, new HashMap<String, String>() {
                    {
                        put("directBoot", "true");
                        put("libname", libName);
                        put("result", String.valueOf(finalRet));
                    }
                });
            }
        }
        if (errorListener != null) {
            if (PackLog.debugEnabled) {
                AppLog.warn("PackLinker", "mock disk full");
            }
            String dir = getLibDir();
            File file3 = new File(dir, libName);
            PackLinker.LoadListener lis2 = errorListener;
            // The listener's true answer to this code is what allows the extra attempt.
            boolean ret2 = lis2.onError(-28, libName);

            if (ret2) {
                ret2 = block.measureSize(file3) == 0;
                if (ret2) {
                    // load so file
                    loadSoFile(file3, libName);
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Hashes the file with SHA-1 into lowercase hex and compares the result with the expected
     * value passed as pkgName. On a match the digest is saved in prefs under libName, which
     * isExtracted checks later; otherwise it throws UnpackSoException.
     */
    public static void verifySha1(String libName, File libFile, String pkgName) {
        String sha1 = null;
        if (libFile != null) {
            sha1 = "";
            try (FileInputStream fileInputStream = new FileInputStream(libFile)) {
                StringBuilder tMsg = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] buffer = new byte[8192];
                while (true) {
                    int length = fileInputStream.read(buffer);
                    if (length > 0) {
                        md.update(buffer, 0, length);
                    } else if (length == -1) {
                        break;
                    }
                }
                byte[] digest = md.digest();
                StringBuilder tBuffer = new StringBuilder();
                for (byte b : digest) {
                    int c = 255 & b;
                    // Pads single-digit values, because toHexString drops the leading zero: 0x0a
                    // would give "a" instead of "0a".
                    if (c < 16) {
                        tBuffer.append("0");
                    }
                    tBuffer.append(Integer.toHexString(c));
                }
                tMsg.append(tBuffer.toString());
                sha1 = tMsg.toString();
            } catch (NoSuchAlgorithmException | IOException e) {
                // Read and digest failures are only logged, and the comparison below still runs.
                Log.e("Utils", "fileMd5", e);
            }
        }
        if (TextUtils.equals(sha1, pkgName)) {
            SoCachePrefs.prefs().edit().putString(libName, sha1).apply();
        } else {
            throw new UnpackSoException(FragmentUtils.concatStrings("sha1 not equals pattern ", pkgName, " match ", sha1));
        }
    }

    /**
     * Callback for load failures and stats; returning true from onError asks the caller to try
     * once more.
     */
    public interface LoadListener {
        boolean onError(int result, String name);

        /**
         * Receives either per-stage timing maps or direct-boot result maps.
         */
        void onLoadStats(String name, HashMap<String, String> map);
    }
}

/*
 * Loads a fixed chain of native libraries and offers two texture-matrix helpers. Each library is
 * tried first through ClientInfoHelper2.loadNativeLibrary, then from the app's native library
 * directory through PackLinker. As a last resort, its armeabi-v7a copy is extracted from the APK
 * into the private lib_ext directory, where a marker text file records a finished extraction.
 * loadAll stops at the first failure and stores success in loaded, so later calls return at once.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import sg.evreria.mobile.so_pack_linker.PackLinker;

public final class NativeLibraryLoader2 {

    public static final NativeLibraryLoader2 INSTANCE = new NativeLibraryLoader2();
    /**
     * Set only by loadAll. It stays false after a failed attempt, so the next call retries the
     * whole chain, including libraries that already loaded.
     */
    public static boolean loaded;

    /**
     * Synchronized on the class, so two threads cannot run the chain at the same time.
     */
    public static synchronized boolean loadAll(Context context) {
        if (loaded) {
            return true;
        }
        // The && short-circuits: if protobuf-lite fails, brtp, openssl and mediasdk are not tried.
        loaded = loadLibrary(context, "phoenix") && loadLibrary(context, "RecorderSdk") && loadLibrary(context, "musesbaudioplayer") && loadLibrary(context, "musesbaudiorecorder") && loadLibrary(context, "protobuf-lite") && loadLibrary(context, "brtp") && loadLibrary(context, "openssl") && loadLibrary(context, "mediasdk");
        return loaded;
    }

    /**
     * 加载一个so库
     */
    public static boolean loadLibrary(Context context, String name) {
        // The path is only recorded here; it is used only if the first load attempt throws.
        File soDir = new File(context.getApplicationInfo().nativeLibraryDir);
        File soFile = new File(soDir, "lib" + name + ".so");
        String soPath = null;
        if (soFile.exists()) {
            soPath = soFile.getAbsolutePath();
        }
        try {
            // Any Throwable, including UnsatisfiedLinkError, moves on to the fallbacks.
            ClientInfoHelper2.loadNativeLibrary(name);
        } catch (Throwable th) {
            AudioLog.warn("LibraryLoader", "Fail to load library " + th.getMessage());
            if (soPath != null) {
                try {
                    // Success here returns at once; failure falls through to APK extraction.
                    PackLinker.loadFromPath(soPath);
                    AudioLog.info("LibraryLoader", soPath.concat(" loaded"));
                    return true;
                } catch (Throwable th2) {
                    AudioLog.error("LibraryLoader", "Fail to load library ", th2);
                    Log.e("LibraryLoader", "Fail to load library ", th2);
                }
            }
            // fall back to unpacking the library from the APK into the lib_ext dir
            ZipFile zipFile = null;
            try {
                File soFileExtract = new File(context.getDir("lib_ext", Context.MODE_PRIVATE), "lib" + name + ".so");
                File appFile = new File(context.getApplicationInfo().sourceDir);
                // The marker name joins the library name with a fixed suffix. Because
                // extractLibrary creates the marker last, finding it next to the .so means an
                // earlier extraction finished.
                File flagFile = new File(context.getDir("lib_ext", Context.MODE_PRIVATE), name.concat("_717.txt"));
                // Extraction runs again if either the .so or the marker is missing.
                if (!soFileExtract.exists() || !flagFile.exists()) {
                    File[] files = context.getDir("lib_ext", Context.MODE_PRIVATE).listFiles();
                    if (files != null) {
                        for (File file3 : files) {
                            // Stale markers for this name are removed first, so an interrupted
                            // extraction is not taken for a finished one. Any txt file whose name
                            // starts with this name matches, so markers of a library whose name
                            // begins with this one are removed too.
                            if (file3.getName().startsWith(name) && file3.getName().endsWith("txt")) {
                                try {
                                    file3.delete();
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    zipFile = new ZipFile(appFile);
                    // Returns false when the APK has no armeabi-v7a entry for the name or when
                    // copying fails.
                    if (!extractLibrary(zipFile, name, soFileExtract, flagFile)) {
                        try {
                            zipFile.close();
                        } catch (Throwable unused) {
                        }
                        return false;
                    }
                }
                String soPathExtract = soFileExtract.getAbsolutePath();
                try {
                    PackLinker.loadFromPath(soPathExtract);
                } catch (Throwable th2) {
                    AudioLog.error("LibraryLoader", "Fail to load library ", th2);
                    Log.e("LibraryLoader", "Fail to load library ", th2);
                    // Rethrown into the outer catch, which closes the zip and returns false.
                    throw th2;
                }
                AudioLog.info("LibraryLoader", soFileExtract.getAbsolutePath() + " loaded");
                // zipFile is still null when an existing extracted file was reused.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Throwable unused3) {
                    }
                }
                return true;
            } catch (Throwable th4) {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Throwable unused2) {
                    }
                }
                AudioLog.warn("LibraryLoader", name.concat(" load failed"));
                return false;
            }
        }
        AudioLog.info("LibraryLoader", name.concat(" loaded"));
        return true;
    }

    public static boolean extractLibrary(ZipFile zipFile, String name, File soFile, File flagFile) {
        // Only the armeabi-v7a path is looked up, whatever the device's ABI.
        ZipEntry entry = zipFile.getEntry("lib/armeabi-v7a/lib" + name + ".so");
        if (entry == null) {
            return false;
        }
        // Any leftover file is removed before writing.
        if (soFile.exists()) {
            soFile.delete();
        }
        InputStream inputStream;
        FileOutputStream outputStream = null;
        try {
            inputStream = zipFile.getInputStream(entry);
        } catch (Throwable th) {
            return false;
        }
        try {
            outputStream = new FileOutputStream(soFile);
            // Copies in 2048-byte chunks until read returns -1.
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception unused) {
                }
            }
            return false;
        }
        try {
            inputStream.close();
        } catch (Exception unused) {
        }
        try {
            outputStream.close();
        } catch (Exception unused) {
        }
        try {
            // The marker is created only after a full copy. If creating it fails, the error is
            // ignored and the next call extracts again.
            flagFile.createNewFile();
        } catch (Exception unused) {
        }
        return true;
    }

    /**
     * 翻转矩阵上下
     */
    public static void flipVertically(float[] mtx) {
        // Mirrors the matrix about y = 0.5: translate up by half, negate y, then translate back,
        // so coordinate v maps to 1 - v. Example: v = 0.2 becomes 0.8.
        Matrix.translateM(mtx, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(mtx, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(mtx, 0, -0.0f, -0.5f, 0.0f);
    }

    /**
     * 围绕中心旋转一个角度
     */
    public static void rotateAroundCenter(float[] mtx, float angle) {
        // Rotates by angle degrees about the z axis through (0.5, 0.5). Example: an angle of 180
        // maps (0, 0) to (1, 1).
        Matrix.translateM(mtx, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(mtx, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(mtx, 0, -0.5f, -0.5f, 0.0f);
    }
}

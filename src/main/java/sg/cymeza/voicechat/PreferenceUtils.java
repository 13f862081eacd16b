/*
 * Works around a NullPointerException inside the framework's getSharedPreferences.
 * getSharedPreferencesSafe tries the normal path, and on the qualifying device resolves the XML
 * file with getPrefsFile. It then hands that file to getSharedPreferencesForFile, which builds the
 * framework's SharedPreferencesImpl by reflection. Files, the constructor and instances are cached
 * in static fields, and the maps are touched only under the PreferenceUtils class lock.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.ArrayMap;
import android.util.Log;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Constructor;

public final class PreferenceUtils {
    /**
     * Computed from the first context seen and reused for every later call.
     */
    public static File sharedPrefsDir;
    /**
     * Maps a preferences name to its resolved file; read and written only under the class lock.
     */
    public static ArrayMap<String, File> fileCache;
    private static final String TAG = "PreferenceUtils";
    /**
     * Reflective handle to the (File, int) constructor, looked up once and reused.
     */
    public static Constructor<?> sharedPreferencesConstructor;
    /**
     * Keyed by package name, then by file, so each file gets one instance per package.
     */
    public static ArrayMap<String, ArrayMap<File, SharedPreferences>> preferencesCache;

    public static File getPrefsFile(Context context, String name) {
        File prefsDir;
        if (sharedPrefsDir == null) {
            sharedPrefsDir = new File(context.getDataDir(), "shared_prefs");
        }
        prefsDir = sharedPrefsDir;
        if (!prefsDir.exists()) {
            String prefsPath = prefsDir.getAbsolutePath();
            try {
                // 505 is octal 0771
                Os.mkdir(prefsPath, 505);
                // chmod runs after mkdir because the mode given to mkdir is reduced by the process
                // umask.
                Os.chmod(prefsPath, 505);
            } catch (ErrnoException e) {
                // EEXIST means the directory appeared between the exists check and mkdir, which is
                // fine. Other errors are only logged, and a file path is still returned.
                if (e.errno != OsConstants.EEXIST) {
                    Log.w(TAG, "Failed to ensure " + prefsDir + ": " + e.getMessage());
                }
            }
        }
        String filePath = MiscCallbacks.joinStrings(name, ".xml");
        // A result containing the path separator is rejected, so the file always lies directly
        // inside the shared_prefs directory.
        if (filePath.indexOf(File.separatorChar) < 0) {
            return new File(prefsDir, filePath);
        }
        throw new IllegalArgumentException("File " + filePath + " contains a path separator");
    }

    public static SharedPreferences getSharedPreferencesForFile(Context context, File file, int mode) {
        // The whole lookup-or-create runs under the class lock, so two threads cannot build two
        // instances for one file.
        synchronized (PreferenceUtils.class) {
            if (preferencesCache == null) {
                preferencesCache = new ArrayMap<>();
            }
            String pkg = context.getPackageName();
            ArrayMap<File, SharedPreferences> innerCache = preferencesCache.get(pkg);
            if (innerCache == null) {
                innerCache = new ArrayMap<>();
                preferencesCache.put(pkg, innerCache);
            }
            SharedPreferences prefs = innerCache.get(file);
            // On a cache hit the mode argument is ignored.
            if (prefs != null) {
                return prefs;
            }
            SharedPreferences created;
            try {
                if (sharedPreferencesConstructor == null) {
                    Constructor<?> ctor = Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
                    sharedPreferencesConstructor = ctor;
                    // setAccessible lets the reflective call reach a constructor that is not
                    // public.
                    ctor.setAccessible(true);
                }
                created = (SharedPreferences) sharedPreferencesConstructor.newInstance(file, mode);
            } catch (Throwable th) {
                Log.e(TAG, "getSharedPreferences " + th.getMessage());
                return null;
            }
            innerCache.put(file, created);
            return created;
        }
    }

    /**
     * Uses the base context when given the application (MyApplication routes its own
     * getSharedPreferences here). A NullPointerException from
     * getSharedPreferences falls back to direct construction, but only on SDK 33 Samsung devices.
     */
    public static SharedPreferences getSharedPreferencesSafe(int mode, Context context, String name) {
        try {
            if (context instanceof Application) {
                // Going through the base context avoids re-entering an Application override of
                // getSharedPreferences.
                return ((Application) context).getBaseContext().getSharedPreferences(name, mode);
            }
            return context.getSharedPreferences(name, mode);
        } catch (NullPointerException e) {
            // TIRAMISU is API level 33.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                // The manufacturer check is computed once and kept in DeviceInfo.isSamsung. The
                // match ignores case, so "Samsung" and "samsung" both count.
                if (DeviceInfo.isSamsung == null) {
                    DeviceInfo.isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung");
                }
                if (DeviceInfo.isSamsung) {
                    Log.e(TAG, "catch android 13 SharedPreferences npe");
                    File file;
                    synchronized (PreferenceUtils.class) {
                        if (fileCache == null) {
                            fileCache = new ArrayMap<>();
                        }
                        file = fileCache.get(name);
                        if (file == null) {
                            file = getPrefsFile(context, name);
                            fileCache.put(name, file);
                        }
                    }
                    // May return null if reflective construction fails.
                    return getSharedPreferencesForFile(context, file, mode);
                }
            }
            // On any other SDK or manufacturer, the original exception is rethrown unchanged.
            throw e;
        }
    }
}

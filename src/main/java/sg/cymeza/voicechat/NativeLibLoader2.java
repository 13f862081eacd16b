/*
 * On API levels 21 and 22 only, loads two bundled native libraries from the app's native library
 * directory by calling the hidden Runtime.nativeLoad through reflection, then runs K_2.K(). Other
 * API levels return false without loading anything. The reflected method, the library directory
 * and the search path are cached in static fields. init must run before loadLibrary, because
 * loadLibrary reads the application context that init stores.
 */
package sg.cymeza.voicechat;

import K.K_2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import dalvik.system.VMRuntime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NativeLibLoader2 {
  public static boolean initialized = false;
  public static String nativeLibDir;
  public static Method nativeLoadMethod;
  public static String searchPath;
  public static Context appContext;

  public static boolean init(Context ctx) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      NativeLibLoader2.appContext = ctx.getApplicationContext();
      // Locks on the Runtime object so that concurrent init calls run the one-time setup only
      // once; the initialized check sits inside the lock.
      synchronized (Runtime.getRuntime()) {
        if (initialized) {
          return true;
        }
        try {
          loadLibrary("libshadowhook.so");
          loadLibrary("liblinker5.so");
        } catch (Throwable e) {
          // A load failure is rethrown unchecked and leaves initialized false, so a later call
          // tries again.
          throw new RuntimeException(e);
        }
        // The result of K_2.K() is returned only by the call that performs the setup; later calls
        // return true.
        boolean ok = K_2.K();
        initialized = true;
        return ok;
      }
    }
    return false;
  }

  // Loads the library through the hidden Runtime.nativeLoad with an explicit search path.
  public static void loadLibrary(String libraryName)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    String err;
    if (nativeLoadMethod == null) {
      nativeLoadMethod =
          Runtime.class.getDeclaredMethod("nativeLoad", new Class[]{String.class,
              ClassLoader.class, String.class});
      nativeLoadMethod.setAccessible(true);
    }
    if (TextUtils.isEmpty(nativeLibDir)) {
      nativeLibDir = appContext.getApplicationInfo().nativeLibraryDir;
    }
    String realPath = new StringBuilder().append(nativeLibDir).append("/").append(libraryName).toString();
    Method method = nativeLoadMethod;
    Class clz = NativeLibLoader2.class;
    Object[] objArr = new Object[3];
    objArr[0] = realPath;
    objArr[1] = clz.getClassLoader();
    if (TextUtils.isEmpty(searchPath)) {
      if (TextUtils.isEmpty(nativeLibDir)) {
        nativeLibDir = appContext.getApplicationInfo().nativeLibraryDir;
      }
      // Example: on a 64-bit runtime the search path is the app directory, then /system/lib64,
      // then /vendor/lib64, joined by colons.
      searchPath =
          new StringBuilder().append(nativeLibDir).append(":/system/").append(
              getLibDirectory()).append(":/vendor/").append(getLibDirectory()).toString();
    }
    objArr[2] = searchPath;
    String ret = (String) method.invoke(null, objArr);
    // A non-null result is treated as an error message and thrown as an UnsatisfiedLinkError.
    if (ret != null) {
      err = ret;
    } else {
      return;
    }
    throw new UnsatisfiedLinkError(err);
  }

  public static String getLibDirectory() {
    boolean is64bit = VMRuntime.getRuntime().is64Bit();
    return is64bit ? "lib64" : "lib";
  }
}

/*
 * Swaps the activity manager binder inside the framework's Singleton holder for a dynamic proxy
 * driven by ActivityManagerHandler, and only on API 24–28. install first reads ActivityThread's
 * activity map and runs hookSingleton only once that map is non-null, then stores the result under
 * "ActivityManagerHook" in hookResults. invokeSafely and invokeUnwrapped are static invocation
 * helpers shared with proxy handlers. invokeSafely logs a failure and returns a default value,
 * while invokeUnwrapped rethrows the target's own exception.
 */
package sg.dalvadex.live.performance.crash;

import android.app.ActivityManager;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import sg.cymeza.voicechat.ActivityManagerHandler;
import sg.cymeza.voicechat.ReflectionHelper;
import sg.cymeza.voicechat.YYLog;

public final class ActivityManagerHook implements CrashProtectionModule.Hook {
  public static Field singletonField;
  public static Method getMethod;
  /**
   * The real service captured by the latest hookSingleton call; it is null if the Singleton had no
   * instance.
   */
  public static Object singletonInstance;
  /**
   * Cached after the first successful read; install does not fetch it again once it is non-null.
   */
  public static ArrayMap activityMap;

  @Override
  public boolean isEnabled() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
  }

  /**
   * A null method gives null. On failure the result depends on the return type: 0 for int, float,
   * short, double, long, byte or char; true for boolean; "" for String; null for anything else.
   * For example, a failing boolean call yields true.
   */
  public static Object invokeSafely(Object o, Method method, Object... args) {
    if (method != null) {
      try {
        return method.invoke(o, args);
      } catch (Throwable th) {
        YYLog.errorWithThrowable("ActivityManagerHook", "invokeMethodNoThrow method:" + method.getName(), th);
        Class<?> returnType = method.getReturnType();
        if (!returnType.equals(Integer.TYPE) && !returnType.equals(Float.TYPE) && !returnType.equals(Short.TYPE) && !returnType.equals(Double.TYPE) && !returnType.equals(Long.TYPE) && !returnType.equals(Byte.TYPE) && !returnType.equals(Character.TYPE)) {
          if (returnType.equals(Boolean.TYPE)) {
            return true;
          }
          if (returnType.equals(String.class)) {
            return "";
          }
          return null;
        }
        return 0;
      }
    }
    return null;
  }

  /**
   * Unwraps InvocationTargetException so the caller sees the exception the target threw rather
   * than the reflective wrapper. Other reflective errors propagate unchanged, and a null method
   * returns null.
   */
  public static Object invokeUnwrapped(Object o, Method method, Object[] args) {
    try {
      if (method != null) {
        try {
          return method.invoke(o, args);
        } catch (InvocationTargetException e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          } else {
            throw e;
          }
        }
      } else {
        return null;
      }
    } catch (Throwable th) {
      // sneakyThrow lets checked throwables leave this method without a throws clause.
      throw sneakyThrow(th);
    }
  }

  public static boolean hookSingleton() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Field singletonHolderField;
    Object singleton;
    // From API 26 the holder is ActivityManager.IActivityManagerSingleton; earlier releases keep
    // it in ActivityManagerNative.gDefault.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      singletonHolderField = ReflectionHelper.findField(ActivityManager.class, "IActivityManagerSingleton");
      singleton = singletonHolderField.get(null);
    } else {
      singletonHolderField = ReflectionHelper.findField(Class.forName("android.app.ActivityManagerNative"), "gDefault");
      singleton = singletonHolderField.get(null);
    }
    Field mInstanceField = ReflectionHelper.findField(Class.forName("android.util.Singleton"), "mInstance");
    // Calling get makes the Singleton create its instance lazily, so mInstance is filled before it
    // is read.
    ReflectionHelper.findMethod(Class.forName("android.util.Singleton"), "get").invoke(singleton);
    Object mInstance = mInstanceField.get(singleton);
    singletonInstance = mInstance;
    // When there is still no instance, the holder is left untouched and false is reported.
    if (mInstance == null) {
      return false;
    }
    // The proxy implements every interface of the real object's class, so callers that cast to the
    // service interface keep working.
    mInstanceField.set(singleton, Proxy.newProxyInstance(mInstance.getClass().getClassLoader(), singletonInstance.getClass().getInterfaces(), new ActivityManagerHandler()));
    return true;
  }

  public static synchronized ArrayMap getActivityMap() throws ClassNotFoundException, IllegalAccessException {
    ArrayMap value;
    Class threadClass = Class.forName("android.app.ActivityThread");
    // Reads the static sCurrentActivityThread, then its mActivities map; the result is null when
    // no ActivityThread exists yet.
    Object currentThread = ReflectionHelper.findField(threadClass, "sCurrentActivityThread").get(threadClass);
    if (currentThread != null) {
      value = (ArrayMap) ReflectionHelper.findField(threadClass, "mActivities").get(currentThread);
    } else {
      value = null;
    }
    return value;
  }

  @Override
  public void install() {
    try {
      // A failed read is swallowed and activityMap stays null, so the hook is skipped and a later
      // install call tries again.
      if (activityMap == null) {
        try {
          activityMap = getActivityMap();
        } catch (Exception e) { }
      }
      if (activityMap != null) {
        // hookSingleton may store false here when the Singleton had no instance.
        CrashProtectionModule.hookResults.put("ActivityManagerHook", hookSingleton());
      }
    } catch (Exception e) {
      YYLog.error("ActivityManagerHook", e.getMessage());
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

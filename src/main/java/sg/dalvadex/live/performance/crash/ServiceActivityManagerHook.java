/*
 * On API 28 and later, and only while serviceHookEnabled is set, replaces the activity manager
 * binder in ActivityManager's IActivityManagerSingleton with a proxy whose handler forwards each
 * call to the real service. For refContentProvider only, failures whose message contains
 * "stableCount < 0: -1" or "connection is null" are logged and answered with true. Every other
 * failure rethrows the underlying cause. Success is recorded in hookResults.
 */
package sg.dalvadex.live.performance.crash;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.ReflectionHelper;
import sg.cymeza.voicechat.YYLog;

public final class ServiceActivityManagerHook implements CrashProtectionModule.Hook {
  @Override
  public boolean isEnabled() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && IntParser.serviceHookEnabled;
  }

  @Override
  public void install() {
    try {
      // No SDK branch is needed because isEnabled already guarantees API 28+, where this field
      // exists.
      Field singleton = ReflectionHelper.findField(ActivityManager.class, "IActivityManagerSingleton");
      Object singletonObj = singleton.get(null);
      Class<?> singletonClass = Class.forName("android.util.Singleton");
      Field instance = ReflectionHelper.findField(singletonClass, "mInstance");
      // Calling get forces the lazy Singleton to create its instance before mInstance is read.
      ReflectionHelper.findMethod(singletonClass, "get").invoke(singletonObj);
      Object mInstance = instance.get(singletonObj);
      // Returns without recording anything in hookResults.
      if (mInstance == null) {
        return;
      }
      Object proxyInstance = Proxy.newProxyInstance(
          mInstance.getClass().getClassLoader(),
          mInstance.getClass().getInterfaces(),
          new ServiceActivityManagerHandler(mInstance));
      instance.set(singletonObj, proxyInstance);
      CrashProtectionModule.hookResults.put("ServiceActivityManagerHook", true);
    } catch (Throwable th) {
      YYLog.error("ServiceActivityManagerHook", th.getMessage());
    }
  }

  public static final class ServiceActivityManagerHandler implements InvocationHandler {
    /**
     * The real service; calls are forwarded to it, never to the proxy argument o.
     */
    public final Object target;

    public ServiceActivityManagerHandler(Object target) {
      this.target = target;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) {
      try {
        if (method != null && "refContentProvider".equals(method.getName())) {
          try {
            return method.invoke(target, args);
          } catch (Exception e) {
            String message = e.getMessage();
            // The message is taken from the wrapped cause when there is one. A target that throws
            // IllegalStateException("connection is null") therefore matches even though e is the
            // reflective wrapper.
            if (e instanceof InvocationTargetException && e.getCause() != null) {
              message = e.getCause().getMessage();
            }
            if (!TextUtils.isEmpty(message)
                && (message.contains("stableCount < 0: -1") || message.contains("connection is null"))) {
              YYLog.errorWithThrowable("ServiceActivityManagerHook", "refContentProvider", e);
              // The swallowed call returns Boolean true to the caller.
              return true;
            }
            // Unmatched failures rethrow the cause when present, otherwise the exception itself.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            } else {
              throw e;
            }
          }
        } else if (method != null) {
          try {
            return method.invoke(target, args);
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
        // Rethrows checked throwables from invoke without declaring them.
        throw sneakyThrow(th);
      }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}

/*
 * On API 29 and later, and only while crashHookEnabled is set, replaces the activity-side system
 * binder with dynamic proxies. On API 31+ it wraps ActivityClient's INTERFACE_SINGLETON instance
 * twice: once with ActivityClientHandler around the real object, and once with
 * ActivityClientProxyHandler tied to this hook, held in proxyInstance. The field writes are then
 * queued to the main thread through ActivityClientHookTask, and an ActivityLifecycleHook is
 * registered with the same Singleton fields. Below API 31, ActivityTaskManager's Singleton
 * instance is replaced on the main thread through FieldSetTask. Failures in either branch are
 * logged and otherwise ignored.
 */
package sg.dalvadex.live.performance.crash;

import android.os.Build;

import com.yy.iheima.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import sg.cymeza.voicechat.ActivityClientHandler;
import sg.cymeza.voicechat.ActivityClientHookTask;
import sg.cymeza.voicechat.ActivityClientProxyHandler;
import sg.cymeza.voicechat.ActivityLifecycleHook;
import sg.cymeza.voicechat.ActivityTaskHandler;
import sg.cymeza.voicechat.FieldSetTask;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.ReflectionHelper;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;

public final class ActivityManagerQHook implements CrashProtectionModule.Hook {
  public Object proxyInstance;
  /**
   * The value most recently displaced by swapFieldValue.
   */
  public Object previousValue;

  public final void swapFieldValue(Object instance, Field field) {
    try {
      Object fieldValue = field.get(instance);
      // Skipping when the field already holds the proxy keeps previousValue from being overwritten
      // with the proxy on a second call; a null field is never replaced.
      if (fieldValue == proxyInstance || fieldValue == null) return;
      previousValue = fieldValue;
      field.set(instance, proxyInstance);
    } catch (IllegalAccessException e) {
      YYLog.error("ActivityManagerHookQ", "onActivityCreated" + e.getMessage());
    }
  }

  // Failures of reportAssistContextExtras are swallowed; every other call rethrows the real cause.
  public static Object dispatchInvoke(Object proxy, Method method, Object[] args) {
    // method.invoke runs on the first argument, so it must be an object that actually implements
    // the method.
    if (method != null && method.getName().equals("reportAssistContextExtras")) {
      return ActivityManagerHook.invokeSafely(proxy, method, args);
    } else {
      return ActivityManagerHook.invokeUnwrapped(proxy, method, args);
    }
  }

  @Override
  public boolean isEnabled() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && IntParser.crashHookEnabled;
  }

  @Override
  public void install() {
    // Since isEnabled requires API 29+, the else branch covers only API 29 and 30.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      try {
        Class<?> clazz = Class.forName("android.app.ActivityClient");
        Field mInstanceField = ReflectionHelper.findField(clazz, "INTERFACE_SINGLETON");
        // INTERFACE_SINGLETON is static, hence the null receiver.
        Object mInstanceValue = mInstanceField.get(null);
        if (mInstanceValue != null) {
          Class<?> singletonClass = Class.forName("android.util.Singleton");
          Field mInstanceField2 = ReflectionHelper.findField(singletonClass, "mInstance");
          // Forces the lazy Singleton to build its instance before mInstance is read.
          ReflectionHelper.findMethod(singletonClass, "get").invoke(mInstanceValue);
          Object instance = mInstanceField2.get(mInstanceValue);
          if (instance != null) {
            ClassLoader classLoader = instance.getClass().getClassLoader();
            Class<?>[] interfaces = instance.getClass().getInterfaces();
            // Both proxies share the real object's class loader and interfaces, so each can stand
            // in wherever the original was used.
            Object handlerProxy = Proxy.newProxyInstance(classLoader, interfaces, new ActivityClientHandler(instance));
            proxyInstance = Proxy.newProxyInstance(classLoader, interfaces, new ActivityClientProxyHandler(this));
            // mKnownInstance is looked up on the holder's runtime class, not on
            // android.util.Singleton.
            Field mKnownInstanceField = ReflectionHelper.findField(mInstanceValue.getClass(), "mKnownInstance");
            // The fields are written later on the main thread, so install returns before the swap
            // has happened.
            ThreadUtils2.runOnMainThread(new ActivityClientHookTask(this, mInstanceField2, mInstanceValue, handlerProxy, mKnownInstanceField));
            MyApplication.instance.registerActivityLifecycleCallbacks(new ActivityLifecycleHook(this, mKnownInstanceField, mInstanceValue));
          }
        }
      } catch (Throwable th) {
        YYLog.error("ActivityManagerHookQ", "hookActivityManagerS" + th.getMessage());
      }
    } else {
      try {
        Class<?> clazz = Class.forName("android.app.ActivityTaskManager");
        Field mInstanceField = ReflectionHelper.findField(clazz, "IActivityTaskManagerSingleton");
        Object mInstanceValue = mInstanceField.get(null);
        if (mInstanceValue != null) {
          Class<?> singletonClass = Class.forName("android.util.Singleton");
          Field mInstanceField2 = ReflectionHelper.findField(singletonClass, "mInstance");
          ReflectionHelper.findMethod(singletonClass, "get").invoke(mInstanceValue);
          Object instance = mInstanceField2.get(mInstanceValue);
          if (instance != null) {
            Object taskProxy = Proxy.newProxyInstance(instance.getClass().getClassLoader(), instance.getClass().getInterfaces(), new ActivityTaskHandler(instance));
            // As in the API 31 branch, the field write is deferred to the main thread.
            ThreadUtils2.runOnMainThread(new FieldSetTask(mInstanceField2, mInstanceValue, taskProxy));
          }
        }
      } catch (Throwable th) {
        YYLog.error("ActivityManagerHookQ", "hookActivityManagerQ" + th.getMessage());
      }
    }
  }
}

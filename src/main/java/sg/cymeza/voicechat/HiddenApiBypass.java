/*
 * Runs an action after trying to lift hidden-API restrictions on Android 9 and later. The static
 * initializer looks up VMRuntime and its setHiddenApiExemptions method once, by reflecting through
 * Class's own forName and getDeclaredMethod. runUnrestricted then passes the prefix "L" to that
 * method, a prefix that matches every class descriptor. The action runs whether or not that call
 * succeeded.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class HiddenApiBypass {
    public static final Method exemptionMethod;
    public static final Object vmRuntime;

    static {
        Method exemption = null;
        Object runtime = null;
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclared = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class runtimeClass = (Class) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclared.invoke(runtimeClass, "getRuntime", null);
            exemption = (Method) getDeclared.invoke(runtimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            runtime = getRuntime.invoke(null);
        } catch (Throwable e) {
            Log.e("Reflection", "reflect bootstrap failed:", e);
        }
        exemptionMethod = exemption;
        vmRuntime = runtime;
    }

    public static <T> T runUnrestricted(Action<T> action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String[] exemptions = {"L"};
            Object runtime = vmRuntime;
            if (runtime != null) {
                Method method = exemptionMethod;
                if (method != null) {
                    // Errors from the exemption call are swallowed, so the action still runs and
                    // its result is returned.
                    try {
                        method.invoke(runtime, new Object[]{exemptions});
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return action.call();
    }

    public interface Action<T> {
        T call();
    }
}

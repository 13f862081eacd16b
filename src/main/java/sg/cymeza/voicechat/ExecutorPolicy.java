package sg.cymeza.voicechat;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holder for the cached setRemoveOnCancelPolicy method, or null when it is not available.
 */
public final class ExecutorPolicy {
    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        // Stays null if the lookup fails for any reason, so callers must check before invoking.
        Method method = null;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable th2) {
        }
        setRemoveOnCancelPolicyMethod = method;
    }
}

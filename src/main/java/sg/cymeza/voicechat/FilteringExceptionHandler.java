/*
 * Uncaught-exception handler that logs and swallows a fixed set of recognised platform failures
 * and passes every other exception to the wrapped handler. The checks run in order: finalizer
 * watchdog timeouts, closed WebView descriptors, a missing permission-observer permission,
 * dead-system errors, null synchronisation in ReferenceQueue, and a SecurityException from the
 * measurement module. The first match returns.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeoutException;

public final class FilteringExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public FilteringExceptionHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        String finalizerWatchdogName = "FinalizerWatchdogDaemon";
        // Only a TimeoutException on the thread named FinalizerWatchdogDaemon, in any letter case,
        // is swallowed here.
        if(e instanceof TimeoutException && t.getName().equalsIgnoreCase(finalizerWatchdogName)) {
            YYLog.error("SystemWorkaround", "TimeoutException occurs:" + t.getName() + ",msg:" + e.getMessage());
            YYLog.error("SystemWorkaround", "FinalizeWatchDogDaemon thread has been dead!");
            return;
        }

        boolean systemBug = false;
        if (e instanceof IllegalStateException && e.getMessage() != null && e.getMessage().contains("Already closed")) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            // The second stack frame, not the top one, must mention chrom, so a trace with a
            // single frame never matches.
            if (stackTrace.length > 1 && stackTrace[1].toString().contains("chrom")) {
                systemBug = true;
            }
        }
        if(systemBug) {
            YYLog.error("SystemWorkaround", "WebView getFd Already closed!");
            return;
        }

        systemBug = false;
        if(e instanceof SecurityException) {
            String exceptionMessage = e.getMessage();
            systemBug = exceptionMessage != null && exceptionMessage.contains("android.permission.OBSERVE_GRANT_REVOKE_PERMISSIONS");
        }

        if (systemBug) {
            YYLog.error("SystemWorkaround", "addOnPermissionsChangeListener no permission");
            return;
        }

        // Whether a dead system is recognised is left entirely to CrashFilter.isDeadSystem.
        systemBug = CrashFilter.isDeadSystem(e);

        if(systemBug) {
            YYLog.error("SystemWorkaround", "android.os.DeadSystemException");
            return;
        }

        // The type test uses the deepest cause, while the message comes from the outer exception.
        // For example, a RuntimeException wrapping a NullPointerException matches only if the
        // RuntimeException's own message mentions null synchronisation.
        String message = e.getMessage();
        Throwable rootCause = e;
        while (true) {
            Throwable cause = rootCause.getCause();
            if (cause == null) {
                break;
            }

            rootCause = cause;
        }
        systemBug = rootCause instanceof NullPointerException && message != null && message.contains("Null reference used for synchronization");
        int index = 0;
        if(systemBug) {
            StackTraceElement[] topTrace = e.getStackTrace();
            // The top frame's file name must contain ReferenceQueue; other null-synchronisation
            // errors fall through to the later checks.
            if(topTrace.length > 0 && topTrace[0].getFileName() != null && topTrace[0].getFileName().contains("ReferenceQueue")) {
                YYLog.error("SystemWorkaround", "ReferenceQueue synchronization on null reference");
                return;
            }
        }

        if(e instanceof SecurityException) {
            String message3 = e.getMessage();
            if(message3 != null && message3.contains("Unknown calling package name")) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                int length = stackTrace.length;
                // A single frame whose file name contains dynamite_measurementdynamite is enough
                // to swallow the exception.
                while (index < length) {
                    if(stackTrace[index].getFileName() != null && stackTrace[index].getFileName().contains("dynamite_measurementdynamite")) {
                        YYLog.error("SystemWorkaround", "gms dynamite_measurementdynamite SecurityException");
                        return;
                    }
                    ++index;
                }
            }
        }

        Thread.UncaughtExceptionHandler exceptionHandler = this.delegate;
        // With no wrapped handler, an exception that matches none of the filters goes no further.
        if(exceptionHandler != null) {
            exceptionHandler.uncaughtException(t, e);
        }
    }
}

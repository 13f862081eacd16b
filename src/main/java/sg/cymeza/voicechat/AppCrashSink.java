package sg.cymeza.voicechat;

import java.util.Map;

/**
 * The app's last stop for crashes the APM plugins collected (ApmEventReporter.CrashCallback):
 * writes a summary to the app log and flushes it, so the crash is in the log files uploaded later.
 */
public final class AppCrashSink {

    public void onNativeCrash(Map<String, String> params, String crashThreadName) {
        LogFacade.error("AppCrashSink", "native crash on thread " + crashThreadName + ": " + params);
        YYLog.flush();
    }

    public void onJavaCrash(Thread thread, Throwable throwable) {
        String threadName = thread != null ? thread.getName() : null;
        LogFacade.error("AppCrashSink", "java crash on thread " + threadName, throwable);
        YYLog.flush();
    }
}

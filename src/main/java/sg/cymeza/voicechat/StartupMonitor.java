package sg.cymeza.voicechat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

/**
 * Measures the application boot: posts a BootStatTask to the main looper, which, once the start
 * work queued before it has run (and when APM is up), reports the time since the process started and the component
 * message that launched it.
 */
public final class StartupMonitor {
    private static boolean started;

    private StartupMonitor() {
    }

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        long processStart = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Process.getStartElapsedRealtime()
                : SystemClock.elapsedRealtime();
        final BootStatTask task = new BootStatTask(processStart);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The stat goes through the APM plugins, so nothing is measured before APM starts.
                if (Apm.Companion.isInitialized()) {
                    task.run();
                }
            }
        });
    }
}

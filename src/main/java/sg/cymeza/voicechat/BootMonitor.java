package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import sg.cymeza.voicechat.apm.plugins.boot.BootStat;

/**
 * APM plugin measuring app boot: the activities shown until boot completes are recorded into
 * {@link #bootStat}, which {@link #finishBoot} reports to the APM listeners.
 */
public abstract class BootMonitor extends ChatModule {
    /** Set once the first boot target page is reached in this process. */
    public static volatile boolean targetActivityFound;

    public final BootContext context;
    public final BootStat bootStat = new BootStat();
    /** The navigation states whose target page ends the measurement. */
    public final List<TabNavigationState> plugins;
    private Application application;

    public BootMonitor(BootContext context) {
        this.context = context;
        this.plugins = context != null && context.states != null ? context.states : Collections.<TabNavigationState>emptyList();
    }

    public abstract String getName();

    @Override
    public final String getName4() {
        return getName();
    }

    @Override
    public boolean isAvailable(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            application = (Application) app;
        }
        return application != null;
    }

    @Override
    public void start3() {
        if (application == null) {
            return;
        }
        BootTimings timings = context != null && context.timings != null ? context.timings : BootTimings.DEFAULT;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!BootStat.sBootCompleted) {
                BootStat.sBootCompleted = true;
                bootStat.endType = BootStat.END_TYPE_TIMEOUT;
                finishBoot(this);
            }
        }, timings.timeoutMs);
        application.registerActivityLifecycleCallbacks(new ActivityTracker3() {
            @Override
            public void onCreated(Activity activity) {
                if (BootStat.sBootCompleted) {
                    return;
                }
                String name = activity.getClass().getSimpleName();
                if (bootStat.firstActivity == null) {
                    bootStat.firstActivity = name;
                }
                bootStat.appendPage(name, "c");
            }

            @Override
            public void onResumed(Activity activity) {
                if (!BootStat.sBootCompleted) {
                    bootStat.appendPage(activity.getClass().getSimpleName(), "r");
                }
            }
        });
    }

    /** Ends the boot measurement of {@code monitor} and reports its stat to the APM listeners. */
    public static void finishBoot(BootMonitor monitor) {
        monitor.bootStat.end();
        Apm apm = Apm.instance;
        if (apm != null) {
            apm.getPluginRegistry().report(monitor, monitor.bootStat);
        }
    }
}

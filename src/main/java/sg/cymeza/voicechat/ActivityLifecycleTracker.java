package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;

/**
 * Holds lifecycle callbacks and two handlers; none is set here, and started starts false.
 * Registered as activity lifecycle callbacks (at startup, and as ForegroundTracker, which keeps
 * startedActivities and inForeground up to date), it marks itself started at the first activity
 * start.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Handler foregroundHandler;
    public boolean started;
    public AbstractStackSampler sampler;
    public Handler backgroundHandler;
    /** Identity hashes of the activities started and not yet stopped. */
    public HashSet<Integer> startedActivities = new HashSet<>();
    /** Whether an activity of the app is started (the app is in the foreground). */
    public volatile boolean inForeground;

    public ActivityLifecycleTracker() {
    }

    public ActivityLifecycleTracker(AbstractStackSampler abstractStackSampler) {
        this.sampler = abstractStackSampler;
        // The sampler is flagged as soon as a tracker is built.
        abstractStackSampler.isBootBlock = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Tracks which activities are started to tell when the app goes to the background and back. When a
 * stop empties the set, inBackground is set and HttpStatManager2.onForeground(false) is called;
 * the next start clears the flag and calls onForeground(true). While the update type is nonzero,
 * either call is skipped with only a log line, though the flag still changes. startedActivities
 * has no initializer here and must be assigned before any activity starts or stops.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public class AppForegroundObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppForgroundObserver";

    /**
     * Starts false, so the first activity started after launch sends no foreground call.
     */
    public boolean inBackground;
    public HashSet startedActivities;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (startedActivities != null) {
            startedActivities.size();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        startedActivities.size();
    }

    @Override public final void onActivityPaused(Activity activity) {}

    @Override 
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override 
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        // The HashSet holds an activity once, so a repeated start is still undone by one stop.
        startedActivities.add(activity);
        if (inBackground) {
            inBackground = false;
            int updateType = currentUpdateType();
            CoroutineSupport.logDebug(TAG, "onEnterForeground updateType:" + updateType);
            if (updateType != 0) {
                CoroutineSupport.logDebug(TAG, "onEnterForeground ignore");
                return;
            }
            HttpStatManager2.onForeground(true);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        HashSet activities = startedActivities;
        activities.remove(activity);
        if (activities.size() == 0) {
            inBackground = true;
            int updateType = currentUpdateType();
            CoroutineSupport.logDebug(TAG, "onEnterBackground updateType:" + updateType);
            if (updateType != 0) {
                CoroutineSupport.logDebug(TAG, "onEnterBackground ignore");
                return;
            }
            HttpStatManager2.onForeground(false);
        }
    }

    /** The http SDK's update type (nonzero while an update runs), read from the Titan SDK's http config. */
    private static int currentUpdateType() {
        TitanConfig titanConfig = TitanSdkHost.Holder.INSTANCE.config;
        SessionState3 config = titanConfig != null ? titanConfig.httpConfig : null;
        // A missing Titan config, http config or session each give 0, which lets the calls
        // through.
        if (config == null) {
            return 0;
        }
        UpdateManager.UpdateSession session = config.getSession();
        return session != null ? session.this$0.updateType : 0;
    }
}

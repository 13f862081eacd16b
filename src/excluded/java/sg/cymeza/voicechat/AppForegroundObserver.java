package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public class AppForegroundObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppForgroundObserver";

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
        startedActivities.add(activity);
        if (inBackground) {
            inBackground = false;
            SdkContext config = SingletonHolder.config;
            int updateType = 0;
            if (config != null) {
                Session session = config.session;
                updateType = session != null ? ((UpdateManager.UpdateSession) session).this$0.updateType : 0;
            }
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
            SdkContext config = SingletonHolder.config;
            int updateType = 0;
            if (config != null) {
                Session session = config.session;
                updateType = session != null ? ((UpdateManager.UpdateSession) session).this$0.updateType : 0;
            }
            CoroutineSupport.logDebug(TAG, "onEnterBackground updateType:" + updateType);
            if (updateType != 0) {
                CoroutineSupport.logDebug(TAG, "onEnterBackground ignore");
                return;
            }
            HttpStatManager2.onForeground(false);
        }
    }
}

/*
 * Application lifecycle callbacks that keep ActivityStack in sync. Created activities are pushed
 * to the front of its list, which is capped at 100 entries, and destroyed ones are removed. Its
 * tracking flag is true while at least one activity is started. A stop caused by a configuration
 * change does not clear the flag, so a rotation does not toggle it.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundTracker2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onActivityStarted and onActivityStopped.
     */
    public int startedCount;
    /**
     * Remembered from the last stop, so the next start can tell a configuration-change restart
     * from a real return.
     */
    public boolean changingConfigurations;
    public final ActivityStack stack;

    public ForegroundTracker2() {
        stack = ActivityStack.INSTANCE;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityStack activityStack = stack;
        activityStack.activities.addFirst(activity);
        // Cap: when a 101st entry arrives, the oldest entry, at the end, is dropped, so the list
        // keeps the 100 most recent.
        if (activityStack.activities.size() > 100) {
            activityStack.activities.removeLast();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // A no-op if the activity was already trimmed off by the cap.
        stack.activities.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the transition from 0 to 1 sets tracking, and only when the previous stop was not a
        // configuration change; in that case tracking was never cleared.
        if (startedCount == 1 && !changingConfigurations) {
            stack.tracking = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        boolean isChangingConfigurations = activity.isChangingConfigurations();
        changingConfigurations = isChangingConfigurations;
        startedCount--;
        // The transition from 1 to 0 clears tracking unless the stop is a configuration change;
        // for example, a rotation keeps tracking true while the activity is recreated.
        if (startedCount == 0 && !isChangingConfigurations) {
            stack.tracking = false;
        }
    }
}

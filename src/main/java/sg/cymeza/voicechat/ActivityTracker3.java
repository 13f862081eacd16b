/*
 * Base lifecycle callback that forwards each activity event to an empty hook for subclasses to
 * override. It also tracks which activities are between onStart and onStop, and fires onForeground
 * when the first one starts and onBackground when the last one stops.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public class ActivityTracker3 implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities currently started; an empty set means the app counts as in the background.
     */
    public final HashSet startedActivities = new HashSet<>();
    /**
     * Starts true, so the very first started activity fires onForeground.
     */
    public boolean inBackground = true;

    public void onBackground() {
    }

    public void onForeground() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        onCreated(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        onDestroyed(activity);
        // This checks the started set, not a count of created activities, so onAllDestroyed fires
        // whenever a destroy happens while nothing is started.
        if (this.startedActivities.size() == 0) {
            onAllDestroyed();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onPaused(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onResumed(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The subclass hook runs before the set and foreground state change.
        onStarted(activity);
        HashSet hashSet = this.startedActivities;
        hashSet.add(activity);
        // Only a switch out of the background fires onForeground; starting a second activity while
        // one is already started fires nothing.
        if (this.inBackground) {
            this.inBackground = false;
            onForeground();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        onStopped(activity);
        HashSet hashSet = this.startedActivities;
        hashSet.remove(activity);
        // With A and B started, stopping A leaves size 1 and nothing fires; stopping B empties the
        // set and fires onBackground. It also fires when the set is already empty after removal.
        if (hashSet.size() == 0) {
            this.inBackground = true;
            onBackground();
        }
    }

    public void onAllDestroyed() {
    }

    public void onCreated(Activity activity) {
    }

    public void onDestroyed(Activity activity) {
    }

    public void onPaused(Activity activity) {
    }

    public void onResumed(Activity activity) {
    }

    public void onStarted(Activity activity) {
    }

    public void onStopped(Activity activity) {
    }
}

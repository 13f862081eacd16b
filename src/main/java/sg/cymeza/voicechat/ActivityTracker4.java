/*
 * Tracks which activities are started and turns lifecycle callbacks into overridable hooks; the
 * callback methods are final and the hooks do nothing by default. Started activities are counted
 * by a string key, so onFirstStarted fires each time the count rises from zero and onAllStopped
 * each time it falls back to zero. Create and destroy also fire onFirstCreated and onAllDestroyed
 * when no activity is started at that moment.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public class ActivityTracker4 implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds keys from activityKey, not activities; as a set it counts a repeated start of one
     * instance once.
     */
    public final HashSet startedActivities = new HashSet();

    // Set until the first activity starts, and again once all have stopped.
    public boolean firstStartPending;

    public void onFirstStarted() {
    }

    public void onPausedHook(Activity activity) {
    }

    public void onResumedHook(Activity activity) {
    }

    public void onStartedHook(Activity activity) {
    }

    public void onStoppedHook(Activity activity) {
    }

    public ActivityTracker4() {
        this.firstStartPending = true;
    }

    /**
     * Joins class name, "@" and the hex hashCode, such as MainActivity@1a2b; a null activity gets
     * an empty key.
     */
    public static String activityKey(Activity activity) {
        if (activity == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getClass().getName());
        sb.append("@");
        sb.append(Integer.toHexString(activity.hashCode()));
        return sb.toString();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        onCreatedHook(activity);
        if (FirebaseReporter.isEmptyCollection(this.startedActivities)) {
            onFirstCreated();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        onDestroyedHook(activity);
        // Checks started activities, not created ones, so this fires whenever a destroyed activity
        // leaves none started.
        if (this.startedActivities.size() == 0) {
            onAllDestroyed();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onPausedHook(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onResumedHook(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        onStartedHook(activity);
        this.startedActivities.add(activityKey(activity));
        // Example: A starts and fires onFirstStarted, B starts and fires nothing, both stop and
        // the flag is set again, so A's next start fires it once more.
        if (this.firstStartPending) {
            this.firstStartPending = false;
            onFirstStarted();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        onStoppedHook(activity);
        this.startedActivities.remove(activityKey(activity));
        // A stop for a key never added leaves the set unchanged, and if the set is empty
        // onAllStopped still fires.
        if (this.startedActivities.size() == 0) {
            this.firstStartPending = true;
            onAllStopped();
        }
    }

    public void onAllStopped() {
    }

    public void onDestroyedHook(Activity activity) {
    }

    public void onCreatedHook(Activity activity) {
    }

    public void onAllDestroyed() {
    }

    public void onFirstCreated() {
    }
}

/*
 * Static slots for an activity history and the current activity, held weakly so activities stay
 * collectable.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityHolder2 {
    public static List<WeakReference<Activity>> activityHistory = new ArrayList<>();
    public static WeakReference<Activity> currentActivity;
}

/*
 * Wraps one Activity, rejecting null through Preconditions before storing it.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

/**
 * Holds an Activity instance.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }
}

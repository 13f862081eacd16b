/*
 * Shows the class name of the current activity in a text label and keeps it up to date. It first
 * uses the activity held by the helper and falls back to the top tracked activity. It then
 * registers a lifecycle listener that rewrites the label on every resume.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.seldevik.bitool.BIToolActivity;
import com.seldevik.bitool.BIToolHelper;

public final class ActivityNameUpdater implements Runnable {
    public final DebugMenuView host;
    public final TextView label;

    public ActivityNameUpdater(DebugMenuView debugMenuView, TextView textView) {
        this.host = debugMenuView;
        this.label = textView;
    }

    @Override
    public final void run() {
        Activity activity = BIToolHelper.instance.activity;

        if (activity == null) {
            activity = ActivityTracker2.getTopActivity();
        }

        // Tool activities are skipped, so the label keeps the name of the last other activity.
        if (activity != null && !(activity instanceof BIToolActivity)) {
            this.label.setText(activity.getClass().getName());
        }

        DebugMenuView host = this.host;

        // Unregistering the old listener first stops repeated runs from stacking up listeners that
        // all write to the label.
        if (host.lifecycleCallbacks != null) {
            ((Application) host.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(host.lifecycleCallbacks);
        }

        host.lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (!(activity instanceof BIToolActivity)) {
                    String className = activity.getClass().getName();
                    ActivityNameUpdater.this.label.setText(className);
                }
            }
        };

        ((Application) this.host.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this.host.lifecycleCallbacks);
    }
}

/*
 * Captures the first child of an activity's content frame, with its layout parameters, so that a
 * task posted to that view can work with them later.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class ContentLayoutHolder {
    public int originalPaddingTop;
    public Activity activity;
    public FrameLayout.LayoutParams contentLayoutParams;
    public int originalPaddingBottom;
    public View contentView;

    public static void attach(Activity activity) {
        ContentLayoutHolder c = new ContentLayoutHolder();
        try {
            View v = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
            c.contentView = v;
            // When attach runs on the UI thread, the posted task runs only after attach returns,
            // so it sees the fields assigned below.
            v.post(new TaskRunnable(c, 6));
            c.contentLayoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            c.activity = activity;
        } catch (Exception e) {
        }
    }
}

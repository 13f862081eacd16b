/*
 * Opens Google Play from a clicked view, using the view's own Activity when its context is one and
 * otherwise the current activity; with neither, the click does nothing.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.View;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (v.getContext() instanceof Activity) {
            MiscHelpers.INSTANCE.openGooglePlay((Activity)v.getContext());
        } else {
            if (AppContext2.getCurrentActivity() == null) {
                return;
            }

            MiscHelpers.INSTANCE.openGooglePlay(AppContext2.getCurrentActivity());
        }

    }
}

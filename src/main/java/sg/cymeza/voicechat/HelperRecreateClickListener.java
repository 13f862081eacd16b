/*
 * Click handler that recreates the helper view's host activity if one is set; with no host
 * activity the click does nothing.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.View;

import com.seldevik.bitool.dev.HelperView;

public final class HelperRecreateClickListener implements View.OnClickListener {
    public final HelperView helperView;

    public HelperRecreateClickListener(HelperView helperView) {
        this.helperView = helperView;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.helperView.hostActivity;
        if (activity != null) {
            activity.recreate();
        }
    }
}

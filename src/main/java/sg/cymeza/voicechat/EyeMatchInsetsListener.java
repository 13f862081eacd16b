/*
 * Window-insets listener that hands every insets dispatch to EyeMatchNotifyDialog.onApplyInsets
 * and returns its result as is.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.WindowInsets;

import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog;

public final class EyeMatchInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return EyeMatchNotifyDialog.onApplyInsets(view, windowInsets);
    }
}

/*
 * Saves the debug repost-content setting chosen in a single-choice dialog, then closes the dialog.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.push.push.NotificationCreatorActivity;

public final class DebugRepostDialogListener implements IBaseDialog.SingleChoiceCallback {
    @Override // sg.cymeza.voicechat.core.base.IBaseDialog.SingleChoiceCallback
    public final void onSingleChoice(CommonDialog dialog, int yes) {
        int defaultId = NotificationCreatorActivity.DEFAULT_ID;
        // Choice index 0 stores true; any other index, including a negative one, stores false.
        boolean debugRepostContent = yes == 0;
        Context context = AppGlobals.context;
        SharePrefManager.setUserBoolean("key_notify_debug_repost_content", debugRepostContent);
        dialog.dismiss();
    }
}

/*
 * Dialog action handler that reads the dialog's input text and, if it is non-blank, stores it as
 * an int under key_notify_debug_repost_interval in the app_status preferences. The context
 * argument is not kept.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.push.push.NotificationCreatorActivity;

public final class NotifyIntervalDialogListener implements IBaseDialog.ActionListener {
    public NotifyIntervalDialogListener(Context context) {
    }

    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action) {
        int integer = NotificationCreatorActivity.DEFAULT_ID;
        String trim = dialog.getInputView().getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace writes nothing.
        if (!TextUtils.isEmpty(trim)) {
            // Integer.MIN_VALUE is passed to parseIntOr as its fallback value, ahead of the text.
            int num = NumberUtils.parseIntOr(Integer.MIN_VALUE, trim);
            SharedPreferences.Editor edit = MMKVFactory.openPrefs("app_status").edit();
            edit.putInt("key_notify_debug_repost_interval", num);
            edit.apply();
        }
    }
}

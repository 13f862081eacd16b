/*
 * Stores a debug repost delay entered in a dialog. The trimmed text is read as whole seconds and
 * saved in milliseconds in the "app_status" preferences.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

public final class DebugRepostTimeDialogListener implements IBaseDialog.ActionListener {
    public DebugRepostTimeDialogListener(Context context) {
    }

    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action) {
        String input = dialog.getInputView().getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Integer.MIN_VALUE marks text that does not parse, so input that is not a number is
        // ignored. The literal "-2147483648" is ignored too.
        int seconds = NumberUtils.parseIntOr(Integer.MIN_VALUE, input);
        if (seconds == Integer.MIN_VALUE) {
            return;
        }
        // The multiplication is done in long, so large inputs do not overflow int. For example,
        // 3000000 seconds is stored as 3000000000 ms.
        MMKVFactory.getPrefs("app_status").edit().putLong("key_notify_debug_repost_time", seconds * 1000L).apply();
    }
}

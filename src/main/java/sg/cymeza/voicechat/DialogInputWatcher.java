/*
 * Toggles an AlertDialog's positive button as its input text changes. When empty input is not
 * allowed and the text is empty, the button is disabled and tinted with the builder's accentColor.
 * Otherwise it is enabled and tinted with positiveColor.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import sg.cymeza.voicechat.core.base.CommonDialog;

public final class DialogInputWatcher implements TextWatcher {
    public final Dialog dialog;
    public final boolean allowEmpty;
    public final CommonDialog dialogConfig;

    public DialogInputWatcher(CommonDialog dialogConfig, Dialog dialog, boolean allowEmpty) {
        this.dialogConfig = dialogConfig;
        this.dialog = dialog;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        // -1 is the positive button; the lookup gives null before the dialog has built its
        // buttons, and then nothing changes.
        Button button = alertDialog.getButton(-1);
        if (button == null) {
            return;
        }
        if (!this.allowEmpty && editable.toString().length() <= 0) {
            button.setEnabled(false);
            CommonDialog commonDialog = this.dialogConfig;
            button.setTextColor(commonDialog.builder.accentColor);
        } else {
            button.setEnabled(true);
            CommonDialog commonDialog2 = this.dialogConfig;
            button.setTextColor(commonDialog2.builder.positiveColor);
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

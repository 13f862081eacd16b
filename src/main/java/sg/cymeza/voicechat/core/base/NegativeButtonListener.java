/*
 * Handles the negative button by first calling the builder's onNegativeClick, if set, with
 * NEGATIVE, and then the shared onButtonAction dispatch, so one click can reach two callbacks.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

public final class NegativeButtonListener implements DialogInterface.OnClickListener {

    public final DialogBuilder builder;

    public NegativeButtonListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.builder.onNegativeClick != null) {
            this.builder.onNegativeClick.onAction(this.builder.dialog, IBaseDialog.DialogAction.NEGATIVE);
        }

        DialogBuilder.dispatchButtonClick(this.builder, which);
    }

}

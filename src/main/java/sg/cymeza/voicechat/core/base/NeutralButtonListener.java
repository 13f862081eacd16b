/*
 * Handles the neutral button by passing its which value to the builder's shared dispatch, which
 * maps it to NEUTRAL for onButtonAction.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

public final class NeutralButtonListener implements DialogInterface.OnClickListener {

    public final DialogBuilder builder;

    public NeutralButtonListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogBuilder.dispatchButtonClick(this.builder, which);
    }
}

/*
 * Records the tapped row as the builder's current selection without notifying anyone;
 * PositiveButtonListener reads it when the user confirms.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

public final class SingleChoiceListener implements DialogInterface.OnClickListener {

    public final DialogBuilder builder;

    public SingleChoiceListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        builder.selectedIndex = which;
    }
}

/*
 * Handles the positive button in three steps. It calls onPositiveClick with POSITIVE, then the
 * shared onButtonAction dispatch, and then, for single-choice lists with items, onSingleChoice
 * with the index last recorded by SingleChoiceListener.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

import sg.cymeza.voicechat.FirebaseReporter;

public final class PositiveButtonListener implements DialogInterface.OnClickListener {

    public final DialogBuilder builder;

    public PositiveButtonListener(DialogBuilder dialogBuilder) {
        this.builder = dialogBuilder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.builder.onPositiveClick != null) {
            this.builder.onPositiveClick.onAction(this.builder.dialog, IBaseDialog.DialogAction.POSITIVE);
        }

        DialogBuilder.dispatchButtonClick(this.builder, which);
        // The choice is delivered on confirmation rather than on each row tap; if no row was
        // tapped, it is the defaultIndex set in build.
        if (this.builder.onSingleChoice != null && !FirebaseReporter.isEmptyArray(this.builder.items)) {
            // looked up but not passed to the callback
            CharSequence item = this.builder.items[this.builder.defaultIndex];
            this.builder.onSingleChoice.onSingleChoice(this.builder.dialog, this.builder.selectedIndex);
            return;
        }
    }
}

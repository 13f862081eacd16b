package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog;
import sg.dalvadex.live.widget.picker.dialog.WeightDialog;

/**
 * Dialog button click dispatcher.
 * kind=0: forwards to CommonAlertDialog
 * other kinds: forwards to WeightDialog
 */
public final class AlertWeightDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonBaseDialog dialog;

    public AlertWeightDialogClickListener(CommonBaseDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 calls CommonAlertDialog's cancel handler, and any other kind calls WeightDialog's
        // confirm handler. A dialog of the wrong type throws ClassCastException on click.
        if (this.kind != 0) {
            ((WeightDialog) dialog).onConfirm();
        } else {
            ((CommonAlertDialog) dialog).dismiss();
        }
    }
}

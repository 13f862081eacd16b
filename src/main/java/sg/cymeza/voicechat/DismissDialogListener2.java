/*
 * Dialog action listener that dismisses the dialog whichever action was chosen.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

public final class DismissDialogListener2 implements IBaseDialog.ActionListener {

    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action) {
        dialog.dismiss();
    }

}

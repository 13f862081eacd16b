/*
 * Dialog action listener that finishes the held country selection activity through
 * CountrySelectionActivity.finishWithResult, whatever the dialog or chosen action.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.login.country.CountrySelectionActivity;

public final class CountrySelectionDialogListener implements IBaseDialog.ActionListener {
    public final CountrySelectionActivity activity;

    public CountrySelectionDialogListener(CountrySelectionActivity activity, CountryItem item) {
        this.activity = activity;
    }

    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action) {
        CountrySelectionActivity.finishWithResult(activity);
    }
}

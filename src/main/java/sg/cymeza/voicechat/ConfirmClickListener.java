package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog;

/** Confirm buttons; kind 1 is the country sheet: the tab picked last becomes the selected one and the sheet closes. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            CountrySelectDialog dialog = (CountrySelectDialog) target;
            if (dialog.pendingTab != null) {
                dialog.selectedTab = dialog.pendingTab;
            }
            dialog.dismiss();
        }
    }
}

/*
 * Click listener that dismisses the CommonWebDialog it holds on every click, whatever view was
 * clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.web.CommonWebDialog;

public final class CommonWebDialogClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; each click, including a repeat click, calls dismiss on this
     * same dialog.
     */
    public final CommonWebDialog dialog;

    public CommonWebDialogClickListener(CommonWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = CommonWebDialog.DEFAULT_FLAG;
        this.dialog.dismiss();
    }
}

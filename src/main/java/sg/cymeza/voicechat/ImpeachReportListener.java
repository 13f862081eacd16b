package sg.cymeza.voicechat;

import sg.dalvadex.live.impeach.ImpeachReportSecondDialog;

public final class ImpeachReportListener implements ConfirmCallback {
    public final ImpeachReportSecondDialog dialog;

    public ImpeachReportListener(ImpeachReportSecondDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Confirming only sets hasClickReset on the dialog. Nothing else happens.
     */
    @Override
    public final void onConfirm() {
        dialog.hasClickReset = true;
    }
}

/*
 * Click listener that sends a click to one of four handlers chosen by kind, casting the shared
 * target to the type that handler expects. The kind and target must be paired correctly at
 * construction, because a mismatch only shows up as a ClassCastException when the view is clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.deleteaccount.DeleteAccountReport;
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity;
import sg.dalvadex.live.pet.dialog.WebBottomDialog;
import sg.dalvadex.live.widget.picker.dialog.SinglePikerDialog;

public final class ClickDispatcher6 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ChatOperationBtn.onChatClicked(((ChatOperationBtn.StyleV3Operator) this.target).outer);
                return;
            case 1:
                DeleteAccountReport deleteAccountReport = DeleteAccountReport.INSTANCE;
                // Reports the delete-account event with a consumer bound to the activity, then
                // finishes the activity as soon as the report call returns.
                DeleteAccountReportExt.report(deleteAccountReport, true, new UpdateConsumer2((VerifyAccountActivity) this.target, 0));
                ((VerifyAccountActivity) this.target).finish();
                return;
            case 2:
                WebBottomDialog.onBackClickDismiss(v, (WebBottomDialog) this.target);
                return;
            // Every kind other than 0, 1 and 2 lands here, so the target must then be a
            // SinglePikerDialog.
            default:
                SinglePikerDialog.onConfirmClick((SinglePikerDialog) this.target, v);
                return;
        }
    }
}

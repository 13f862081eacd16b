/*
 * Runnable that does one of two jobs, chosen by the constructor used and recorded in kind. Kind 1
 * passes value as the stat id to the AudioEngineImpl's YYMedia when one exists. Kind 0 treats
 * value as a result code for a backpack-notify response. When that code is 0 or 200 and backpacks
 * are listed, it shows a PanelObtainDialog, unless DialogFragmentUtils reports an
 * "SvipStatusDialog#" or "RoomRankDialog#" dialog showing.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import com.lorlator.mobile.mediasdk.YYMedia;

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog;
import sg.dalvadex.live.gift.newpanel.morepanel.PanelObtainDialog;
import sg.dalvadex.live.protocol.payment.PCS_GetUserNotifyBackpackListRes;

public final class PanelObtainTask implements Runnable {
    /**
     * Kind 0 means target is a PCS_GetUserNotifyBackpackListRes, and kind 1 means it is an
     * AudioEngineImpl. run casts target according to this value.
     */
    public final int kind;
    public final int value;
    public final Object target;

    public PanelObtainTask(int value, PCS_GetUserNotifyBackpackListRes target) {
        kind = 0;
        this.value = value;
        this.target = target;
    }

    public PanelObtainTask(AudioEngineImpl target, int value) {
        kind = 1;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        if (kind != 0) {
            YYMedia yyMedia = ((AudioEngineImpl) target).yyMedia;
            if (yyMedia != null) {
                yyMedia.setStatId(value);
            }
            return;
        }
        PCS_GetUserNotifyBackpackListRes response = (PCS_GetUserNotifyBackpackListRes) target;
        // Any other code ends the task quietly: 200 goes on, while 500 returns.
        if (value != 0 && value != 200) {
            return;
        }
        if (response.getBackpacks().isEmpty()) {
            return;
        }
        Activity currentActivity = AppContext2.getCurrentActivity();
        // A fragment manager is taken only from a CompatBaseActivity. Otherwise it stays null and
        // is passed on as it is.
        androidx.fragment.app.FragmentActivity activity = currentActivity instanceof CompatBaseActivity ? (CompatBaseActivity) currentActivity : null;
        androidx.fragment.app.FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
        if (!DialogFragmentUtils.isAnyDialogShowing(fragmentManager, "SvipStatusDialog#")) {
            if (!DialogFragmentUtils.isAnyDialogShowing(fragmentManager, "RoomRankDialog#")) {
                PanelObtainDialog panelObtainDialog = new PanelObtainDialog();
                // The new dialog is stored in the shared ServiceHub2.currentDialog. The dismiss
                // listener and show calls then read it back from that field.
                ServiceHub2.currentDialog = panelObtainDialog;
                panelObtainDialog.setData(response.getBackpacks());
                CommonBaseDialog commonBaseDialog = ServiceHub2.currentDialog;
                if (commonBaseDialog != null) {
                    commonBaseDialog.setDismissListener(new ClearDialogOnDismiss());
                }
                CommonBaseDialog commonBaseDialog2 = ServiceHub2.currentDialog;
                if (commonBaseDialog2 != null) {
                    commonBaseDialog2.show(fragmentManager);
                }
                return;
            }
        }
        // This point is reached when either check finds a dialog already showing.
        AppLog.debug("PanelObtainManager#", "showRoomRankDialog RegionRankDialog is showing");
    }
}

/*
 * Forwards a view click to one of three actions chosen by the type given at construction. Each
 * action casts target to the class that type expects, so a target of another class makes the click
 * throw ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.component.endpage.LivePunishDialog;
import sg.dalvadex.live.login.view.ComplaintDialog;

public final class ClickDispatcher 
    implements View.OnClickListener {

    public final int type;

    public final Object target;
    
    public ClickDispatcher(
        Object target,
        int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        Object target = this.target;
        int type = this.type;

        switch (type) {
            case 0:
                ChatPanelPortrait chatPanel = (ChatPanelPortrait) target;
                chatPanel.postLayoutUpdate();
                break;
            case 1:
                // Casts the dialog's activity to LiveVideoOwnerActivity, so the click throws if
                // the dialog sits in any other activity.
                LivePunishDialog livePunishDialog = (LivePunishDialog) target;
                ((sg.dalvadex.live.LiveVideoOwnerActivity) livePunishDialog.getActivity()).setCommonComponentFlag(true);
                break;
            // Every type other than 0 and 1 lands here and treats the target as a ComplaintDialog.
            default:
                ComplaintDialog complaintDialog = (ComplaintDialog) target;
                complaintDialog.dismiss();
                break;
        }
    }
}

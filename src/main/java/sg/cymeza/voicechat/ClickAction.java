/*
 * A single click handler whose action is picked by type; the target must be of the class that type
 * expects.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.room.detail.ViewRoomNoticeDialog;

public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 dismisses a ViewRoomNoticeDialog, allowing state loss; any other type calls
        // notifyClose on a WebDelegate.
        if (type != 0) {
            ((WebDelegate) target).notifyClose();
            return;
        }
        ((ViewRoomNoticeDialog) target).dismissAllowingStateLoss();
    }

}

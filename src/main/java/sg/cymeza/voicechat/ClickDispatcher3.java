/*
 * Click listener shared by two bottom dialogs and picked by mode: a nonzero mode confirms a
 * TimeDialog, and zero dismisses a MultiInviteDialog, allowing state loss. The dialog passed in
 * must match the mode, or the cast throws.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog;
import sg.dalvadex.live.component.memberpanel.dialog.MultiInviteDialog;
import sg.dalvadex.live.widget.picker.dialog.TimeDialog;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int mode;
    public final CommonBaseBottomDialog dialog;

    public ClickDispatcher3(CommonBaseBottomDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CommonBaseBottomDialog dialog = this.dialog;

        if (mode != 0) {
            ((TimeDialog) dialog).onConfirm();
            return;
        }

        ((MultiInviteDialog) dialog).dismissAllowingStateLoss();
    }
}

/*
 * An Action3 whose execute changes no state and returns nothing to the caller.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.view.play.GuestPkExitDialog;

public final class NoOpAction implements Action3 {
    @Override
    public final void execute() {
        // 仅读取 GuestPkExitDialog 的静态字段，无其他操作
        int flag = GuestPkExitDialog.DEFAULT_STATE;
    }

}

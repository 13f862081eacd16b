/*
 * Action3 whose execute reads the default entry value from VerifyProcessActivity and changes no
 * state of its own.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.ui.VerifyProcessActivity;

public final class VerifyProcessStep implements Action3 {
    @Override
    public final void execute() {
        int enterFrom = VerifyProcessActivity.defaultEnterFrom;
    }
}

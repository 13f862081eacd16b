/*
 * Runnable that syncs the current user's info through UserInfoManager when action is 0, and
 * otherwise calls MicController.noopMicInfoChange().
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicActionTask implements Runnable {
    public final int action;

    public MicActionTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            MicController.noopMicInfoChange();
        } else {
            UserInfoManager.getInstance().syncMyUserInfo(null, false);
        }
    }
}

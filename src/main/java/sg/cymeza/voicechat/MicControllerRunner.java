/*
 * Runnable that calls MicController.noopSwitchType each time it runs.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicControllerRunner implements Runnable {
    @Override
    public final void run() {
        MicController.noopSwitchType();
    }
}

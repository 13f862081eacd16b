/*
 * Value provider whose get returns MicController.isHangupAllowed(), read fresh on every call.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicControllerSupplier implements ValueProvider4 {
    @Override
    public final Object get() {
        return MicController.isHangupAllowed();
    }
}

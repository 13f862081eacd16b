package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;

/** Static access to the room's mic-connect controller. */
public final class MicConnectHelper {
    private MicConnectHelper() {
    }

    /** Visits the mic controllers in seat order; returning true stops the walk. */
    public interface Visitor {
        boolean visit(int index, sg.dalvadex.live.room.controllers.micconnect.MicController controller);
    }

    public static MicConnectController getMicConnectController() {
        return MicConnectController.getInstance();
    }
}

package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicInfoChangeSupplier implements ValueProvider4 {
    @Override
    public final Object get() {
        return MicController.isMicInfoChangeAllowed();
    }
}

package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

/** The multi room's seat frame urls by uid (PCS_MultiRoomUserFrameRes.frameUrls), read by the seats when they refresh their atmosphere frame. */
public final class AtmosphereStore {
    public static Map levels = new HashMap();

    private AtmosphereStore() {
    }
}

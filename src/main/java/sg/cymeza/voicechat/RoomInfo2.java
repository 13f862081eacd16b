package sg.cymeza.voicechat;

import java.util.HashMap;

/** Receives the web SDK's tracking events by event id. */
public interface RoomInfo2 {
    void onEvent(String eventId, HashMap<String, Object> params);
}

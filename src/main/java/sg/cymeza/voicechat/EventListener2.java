package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;

/** Hears the stat events reported: one event with its params, or a list of param maps for one event id. */
public interface EventListener2 {
    void onEvent(String eventId, HashMap params);

    void onEventList(String eventId, List list);
}

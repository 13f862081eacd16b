package sg.cymeza.voicechat;

/**
 * Callback for room events, carrying the event, an int id and any extra arguments.
 */
public interface RoomEventListener {
    void onEvent(RoomEventListener3 event, int id, Object... args);
}

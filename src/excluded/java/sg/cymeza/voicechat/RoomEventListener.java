package sg.cymeza.voicechat;

public interface RoomEventListener extends ComponentListener {
    /**
     * The meaning of args depends on id.
     */
    void onEvent(RoomEventListener3 event, int id, Object... args);
}

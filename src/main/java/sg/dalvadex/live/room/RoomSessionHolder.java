package sg.dalvadex.live.room;

/** Static access to the state of the current room session, by way of RoomHelper. */
public final class RoomSessionHolder {
    private RoomSessionHolder() {
    }

    public static SessionState get() {
        return RoomHelper.getSessionState();
    }
}

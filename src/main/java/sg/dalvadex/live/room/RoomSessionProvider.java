package sg.dalvadex.live.room;

/** Static access to the process-wide room session, by way of RoomHelper. */
public final class RoomSessionProvider {
    private RoomSessionProvider() {
    }

    public static RoomSession getSession() {
        return RoomHelper.getSession();
    }
}

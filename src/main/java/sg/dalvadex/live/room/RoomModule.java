package sg.dalvadex.live.room;

/** Static access to the current room's state, by way of RoomHelper. */
public final class RoomModule {
    private RoomModule() {
    }

    public static SessionState current() {
        return RoomHelper.current();
    }

    public static SessionState getRoomInfo() {
        return RoomHelper.roomInfo();
    }
}

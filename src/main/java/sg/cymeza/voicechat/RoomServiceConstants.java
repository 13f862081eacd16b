package sg.cymeza.voicechat;

/** Names shared by the room service code. */
public final class RoomServiceConstants {
    public static final String TAG = "RoomService";

    private RoomServiceConstants() {
    }
}

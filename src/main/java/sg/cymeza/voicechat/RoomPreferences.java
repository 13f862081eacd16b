package sg.cymeza.voicechat;

/** The owner's own room settings kept for the next room creation: title, tags and cover. */
public final class RoomPreferences {
    public static final RoomPreferences instance = new RoomPreferences();

    public static volatile String ownerRoomTitle = "";
    public static volatile String ownerRoomTags = "";
    public static volatile String roomTags = "";
    public static volatile String ownerRoomCover = "";
    public static volatile String coverRemoteUrl = "";

    private RoomPreferences() {
    }

    public String getOwnerRoomTitle() {
        return ownerRoomTitle;
    }

    public String getOwnerRoomTags() {
        return ownerRoomTags;
    }

    public String getCachedCover() {
        return ownerRoomCover;
    }
}

package sg.dalvadex.live.room.utils;

import sg.cymeza.voicechat.EnumList;

public enum RoomSessionState$UserRole {
    AUDIENCE,
    OWNER,
    ALL;

    /**
     * Built once from values(); getEntries always returns this same list.
     */
    private static final EnumList<RoomSessionState$UserRole> $ENTRIES = kotlin.enums.z.z(values());

    public static EnumList<RoomSessionState$UserRole> getEntries() {
        return $ENTRIES;
    }
}

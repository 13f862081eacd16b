package sg.dalvadex.live.vs;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum NormalRoomMatchType {
    DEFAULT,
    BASIC,
    NORMAL_PK,
    FAMILY_PK;

    /**
     * Built once from values(); getEntries returns this same list on every call.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<NormalRoomMatchType> getEntries() {
        return $ENTRIES;
    }
}

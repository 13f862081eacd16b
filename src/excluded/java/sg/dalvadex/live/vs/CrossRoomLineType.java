package sg.dalvadex.live.vs;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum CrossRoomLineType {
    MATCH_RANDOM_SINGLE,
    MATCH_RANDOM_MULTI,
    MATCH_RECOMMEND_INVITE,
    PK_1V1_RANDOM_AUTO,
    PK_1V1_FRIEND_RECOMMEND_INVITE,
    PK_1V1_FRIEND_RECOMMEND_PK,
    OTHER;

    /**
     * Built once from values(); getEntries always returns this same list instance.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<CrossRoomLineType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the kinds of cross-room link: random single or multi matches, recommended invites,
 * automatic random 1v1 PK, friend-recommended invite or PK, and a catch-all OTHER.
 */
package sg.dalvadex.live.vs;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CrossRoomLineType {
    MATCH_RANDOM_SINGLE,
    MATCH_RANDOM_MULTI,
    MATCH_RECOMMEND_INVITE,
    PK_1V1_RANDOM_AUTO,
    PK_1V1_FRIEND_RECOMMEND_INVITE,
    PK_1V1_FRIEND_RECOMMEND_PK,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CrossRoomLineType> getEntries() {
        return $ENTRIES;
    }
}

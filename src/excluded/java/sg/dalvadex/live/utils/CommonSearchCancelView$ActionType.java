package sg.dalvadex.live.utils;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum CommonSearchCancelView$ActionType {
    SEARCH,
    CANCEL;

    /**
     * Built once from values(); getEntries returns this same list on every call.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<CommonSearchCancelView$ActionType> getEntries() {
        return $ENTRIES;
    }
}

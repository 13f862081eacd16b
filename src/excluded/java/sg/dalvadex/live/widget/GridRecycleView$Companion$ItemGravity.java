package sg.dalvadex.live.widget;

import sg.cymeza.voicechat.EnumList;

public enum GridRecycleView$Companion$ItemGravity {
    CENTER,
    START,
    END;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumList $ENTRIES = kotlin.enums.z.z(values());

    public static EnumList<GridRecycleView$Companion$ItemGravity> getEntries() {
        return $ENTRIES;
    }
}

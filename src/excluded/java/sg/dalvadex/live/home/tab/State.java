package sg.dalvadex.live.home.tab;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum State {
    REFRESH,
    LOAD,
    UPDAZE;

    /**
     * Built once at class load, in declaration order.
     */
    private static final EnumList<State> $ENTRIES = z.z(values());

    public static EnumList<State> getEntries() {
        return $ENTRIES;
    }

}

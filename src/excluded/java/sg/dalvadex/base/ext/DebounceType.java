package sg.dalvadex.base.ext;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum DebounceType {
    LAUNCH,
    DROP_OLDEST,
    DROP_LATEST;

    public static EnumList<DebounceType> getEntries() {
        return DebounceType.$ENTRIES;
    }

    /**
     * Built once from values() at class initialization, and getEntries returns this same list on
     * every call.
     */
    private static final EnumList $ENTRIES = z.z(values());
}

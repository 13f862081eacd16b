package sg.dalvadex.live.utils.softinput;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum SoftInputAdjust {
    None,
    Nothing,
    Panel,
    Resize;

    /**
     * Built once from values(); getEntries returns this same list on every call.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<SoftInputAdjust> getEntries() {
        return $ENTRIES;
    }
}

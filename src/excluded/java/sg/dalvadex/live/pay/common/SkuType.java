package sg.dalvadex.live.pay.common;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum SkuType {
    INAPP,
    SUBS;

    /**
     * Built once at class load from values(), so getEntries always returns this same instance.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<SkuType> getEntries() {
        return $ENTRIES;
    }
}

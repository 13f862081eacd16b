package sg.dalvadex.live.pay.common;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

public enum PayStage {
    CREATE_ORDER,
    PURCHASE,
    VERIFY_ORDER;

    /**
     * Built once at class load from values(), so getEntries always returns this same instance.
     */
    private static final EnumList $ENTRIES = z.z(values());

    public static EnumList<PayStage> getEntries() {
        return $ENTRIES;
    }
}

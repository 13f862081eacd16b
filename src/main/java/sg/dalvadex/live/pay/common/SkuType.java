/*
 * Separates INAPP products from SUBS subscriptions; getEntries returns the list cached once from
 * values().
 */
package sg.dalvadex.live.pay.common;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SkuType {
    INAPP,
    SUBS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SkuType> getEntries() {
        return $ENTRIES;
    }
}

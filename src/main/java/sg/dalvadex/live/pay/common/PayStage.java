/*
 * Names three payment stages, declared as create order, purchase and verify order; getEntries
 * returns the list built once from values().
 */
package sg.dalvadex.live.pay.common;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PayStage {
    CREATE_ORDER,
    PURCHASE,
    VERIFY_ORDER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PayStage> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Verification-code types with integer codes. The codes skip 3 and UNKNOWN is 500, so ordinal()
 * cannot stand in for getValue. getEntries returns a Kotlin EnumEntries built once.
 */
package com.yy.iheima.outlets;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PinCodeType {
    PIN_CODE(0),
    HYPER_LOGIN(1),
    FLASH_CALL(2),
    WHATSAPP(4),
    UNKNOWN(500);

    private static final EnumEntries<PinCodeType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private PinCodeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries<PinCodeType> getEntries() {
        return $ENTRIES;
    }
}

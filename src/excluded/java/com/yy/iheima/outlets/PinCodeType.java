package com.yy.iheima.outlets;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

/**
 * The codes are not contiguous: 3 is unused and UNKNOWN is 500, so ordinal and value differ.
 */
public enum PinCodeType {
    PIN_CODE(0),
    HYPER_LOGIN(1),
    FLASH_CALL(2),
    WHATSAPP(4),
    UNKNOWN(500);

    private static final EnumList<PinCodeType> $ENTRIES = z.z(values());
    private final int value;

    private PinCodeType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumList<PinCodeType> getEntries() {
        return $ENTRIES;
    }
}

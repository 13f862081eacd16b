package com.yy.iheima.outlets;

import kotlin.enums.z;

import sg.cymeza.voicechat.EnumList;

/**
 * Each constant carries a fixed byte code, 0 to 2; callers should use getValue, not the ordinal.
 */
public enum FlashCallAnswerFlag {
    UNKNOWN((byte) 0),
    ACCEPT((byte) 1),
    REJECT((byte) 2);
    private static final EnumList<FlashCallAnswerFlag> $ENTRIES = z.z(values());
    private final byte value;

    private FlashCallAnswerFlag(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return this.value;
    }

    public static EnumList<FlashCallAnswerFlag> getEntries() {
        return $ENTRIES;
    }
}

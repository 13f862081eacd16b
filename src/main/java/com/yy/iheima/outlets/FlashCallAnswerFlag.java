/*
 * Byte codes for a flash-call answer, read through getValue. getEntries returns a Kotlin
 * EnumEntries built once from values(), so it keeps declaration order.
 */
package com.yy.iheima.outlets;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FlashCallAnswerFlag {
    UNKNOWN((byte) 0),
    ACCEPT((byte) 1),
    REJECT((byte) 2);
    private static final EnumEntries<FlashCallAnswerFlag> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte value;

    private FlashCallAnswerFlag(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return this.value;
    }

    public static EnumEntries<FlashCallAnswerFlag> getEntries() {
        return $ENTRIES;
    }
}

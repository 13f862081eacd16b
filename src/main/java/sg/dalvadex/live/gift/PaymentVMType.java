/*
 * Payment type whose constants each carry a byte code, BEAN 1 and DEFAULT 0, read through
 * getValue; getEntries returns a list of constants built once.
 */
package sg.dalvadex.live.gift;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PaymentVMType {
    BEAN((byte) 1),
    DEFAULT((byte) 0);

    private final byte value;

    private static final EnumEntries<PaymentVMType> ENTRIES = EnumEntriesKt.enumEntries(values());

    PaymentVMType(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return this.value;
    }


    public static EnumEntries<PaymentVMType> getEntries() {
        return ENTRIES;
    }
}

package sg.dalvadex.live.gift;

import sg.cymeza.voicechat.EnumList;

public enum PaymentVMType {
    BEAN((byte) 1),
    DEFAULT((byte) 0);

    private final byte value;

    private static final EnumList<PaymentVMType> ENTRIES = kotlin.enums.z.z(values());

    PaymentVMType(byte value) {
        this.value = value;
    }

    /**
     * The byte form is 1 for BEAN and 0 for DEFAULT.
     */
    public final byte getValue() {
        return this.value;
    }


    public static EnumList<PaymentVMType> getEntries() {
        return ENTRIES;
    }
}

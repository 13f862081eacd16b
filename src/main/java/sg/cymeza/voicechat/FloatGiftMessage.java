package sg.cymeza.voicechat;

/**
 * A gift message shown in the float-gift banner: sender, receiver, gift and the local files its animation uses.
 */
public final class FloatGiftMessage {
    public int giftId;

    /** 3 for a blast gift, which flies to the receiver's mic seat. */
    public int giftType;

    public int fromUid;

    public int toUid;

    public String reportTag;

    public String giftUrl;

    public String customUrl;

    /** File URI of the downloaded gift image, null until it is cached. */
    public String localUri;

    public String flyIconUrl;

    public String comboUrl;

    public String advanceUrl;

    public String tagUrl;
}

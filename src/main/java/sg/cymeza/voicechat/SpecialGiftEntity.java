package sg.cymeza.voicechat;

/** A special (full-screen animated) gift received in the room, as built from a gift notification. */
public final class SpecialGiftEntity extends BaseEntity {
    public int giftTypeId;
    public int fromUid;
    public String fromNickName;
    public String fromHeader;
    public int toUid;
    public String toNickName;
    public String imgUrl;
    public String showUrl;
    public int giftCount;
    public int totalCount;
    public String fcb;
    public String tid;
    public int showMode;

    @Override
    public String toString() {
        return "SpecialGiftEntity{giftTypeId=" + giftTypeId + ", fromUid=" + fromUid + ", fromNickName='" + fromNickName
                + "', toUid=" + toUid + ", toNickName='" + toNickName + "', imgUrl='" + imgUrl + "', showUrl='" + showUrl
                + "', giftCount=" + giftCount + ", totalCount=" + totalCount + ", fcb='" + fcb + "', tid='" + tid
                + "', showMode=" + showMode + "}";
    }
}

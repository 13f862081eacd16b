package sg.cymeza.voicechat;

/**
 * Plain data holder with public mutable fields; nothing here checks or limits their values.
 */
public final class ComboEntity extends BaseEntity {
    public int allCount;
    public String avatar;
    public String comboFlag;
    public int continueCount;
    public String dynamicImageUrl;
    public String extraText;
    public int fromUid;
    public String giftName;
    public int id;
    public String imgUrl;
    public String nickName;
    public int style;
    public int toUid;
    public int type;
    public int batch;
    public int giftCost;
    public int extraCode;
    public int extraFlag;

    @Override
    public final String toString() {
        int i = this.type;
        int i2 = this.id;
        int i3 = this.fromUid;
        int i4 = this.toUid;
        String str = this.avatar;
        String str2 = this.nickName;
        int i5 = this.giftCost;
        String str3 = this.imgUrl;
        int i6 = this.batch;
        int i7 = this.continueCount;
        String str4 = this.comboFlag;
        int i8 = this.style;
        int i9 = this.allCount;
        String str5 = this.dynamicImageUrl;
        String str6 = this.giftName;
        StringBuilder sb = new StringBuilder("ComboEntity{type=");
        sb.append(i);
        sb.append(", id=");
        sb.append(i2);
        sb.append(", fromUid=");
        sb.append(i3);
        sb.append(", toUid=");
        sb.append(i4);
        sb.append(", avatar='");
        sb.append(str);
        sb.append("', nickName='");
        sb.append(str2);
        sb.append("', giftCost='");
        sb.append(i5);
        sb.append("', imgUrl='");
        sb.append(str3);
        sb.append("', batch=");
        sb.append(i6);
        sb.append(", continueCount=");
        sb.append(i7);
        sb.append(", comboFlag='");
        sb.append(str4);
        sb.append("', style=");
        sb.append(i8);
        sb.append(", allCount=");
        sb.append(i9);
        sb.append(", dynamicImageUrl=");
        sb.append(str5);
        sb.append(", giftName='");
        sb.append(str6);
        sb.append("'}");
        return sb.toString();
    }

    /**
     * Shallow copy. The String fields are shared with the original, which is harmless because
     * strings are immutable. Changing an int on the copy leaves the original unchanged.
     */
    public final ComboEntity copy() {
        ComboEntity comboEntity = new ComboEntity();
        comboEntity.type = this.type;
        comboEntity.fromUid = this.fromUid;
        comboEntity.toUid = this.toUid;
        comboEntity.id = this.id;
        comboEntity.batch = this.batch;
        comboEntity.imgUrl = this.imgUrl;
        comboEntity.nickName = this.nickName;
        comboEntity.avatar = this.avatar;
        comboEntity.continueCount = this.continueCount;
        comboEntity.comboFlag = this.comboFlag;
        comboEntity.style = this.style;
        comboEntity.allCount = this.allCount;
        comboEntity.giftName = this.giftName;
        comboEntity.extraText = this.extraText;
        comboEntity.giftCost = this.giftCost;
        comboEntity.dynamicImageUrl = this.dynamicImageUrl;
        comboEntity.extraCode = this.extraCode;
        comboEntity.extraFlag = this.extraFlag;
        return comboEntity;
    }
}

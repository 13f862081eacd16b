/*
 * Mutable data object whose public fields are read and written directly. toString renders most of
 * the fields for logging, and copy duplicates every field declared here into a new instance.
 */
package sg.cymeza.voicechat;

public final class ComboEntity extends BaseEntity {
    public int allCount;
    public String avatar;
    public String comboFlag;
    public int continueCount;
    public String dynamicImageUrl;
    /**
     * Carried over by copy but left out of toString, as are extraCode and extraFlag.
     */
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
        // Fields are read into locals and then appended in a fixed order with fixed labels, so
        // that order is the layout of the string.
        int type = this.type;
        int id = this.id;
        int fromUid = this.fromUid;
        int toUid = this.toUid;
        String avatar = this.avatar;
        String nickName = this.nickName;
        int giftCost = this.giftCost;
        String imgUrl = this.imgUrl;
        int batch = this.batch;
        int continueCount = this.continueCount;
        String comboFlag = this.comboFlag;
        int style = this.style;
        int allCount = this.allCount;
        String dynamicImageUrl = this.dynamicImageUrl;
        String giftName = this.giftName;
        StringBuilder sb = new StringBuilder("ComboEntity{type=");
        sb.append(type);
        sb.append(", id=");
        sb.append(id);
        sb.append(", fromUid=");
        sb.append(fromUid);
        sb.append(", toUid=");
        sb.append(toUid);
        sb.append(", avatar='");
        // A null string field prints as null, so a missing avatar shows as avatar='null'.
        sb.append(avatar);
        sb.append("', nickName='");
        sb.append(nickName);
        // Although giftCost is an int, it is printed inside quotes, so a cost of 50 shows as
        // giftCost='50'.
        sb.append("', giftCost='");
        sb.append(giftCost);
        sb.append("', imgUrl='");
        sb.append(imgUrl);
        sb.append("', batch=");
        sb.append(batch);
        sb.append(", continueCount=");
        sb.append(continueCount);
        sb.append(", comboFlag='");
        sb.append(comboFlag);
        sb.append("', style=");
        sb.append(style);
        sb.append(", allCount=");
        sb.append(allCount);
        // Unlike the other string fields, dynamicImageUrl is printed without surrounding quotes.
        sb.append(", dynamicImageUrl=");
        sb.append(dynamicImageUrl);
        sb.append(", giftName='");
        sb.append(giftName);
        sb.append("'}");
        return sb.toString();
    }

    /**
     * Assigns each of the 18 fields declared in this class to a fresh instance, so it is a shallow
     * copy: the strings are shared references, which causes no trouble because String is
     * immutable. Anything inherited from BaseEntity keeps whatever a new ComboEntity starts with.
     * A field added to this class must also be added here, or copies will silently drop it.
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

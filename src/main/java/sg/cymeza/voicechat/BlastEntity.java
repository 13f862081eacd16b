/*
 * Plain data holder for a blast effect event. It carries sender and receiver ids, gift, reward and
 * image details, and index, batch and combo markers. All fields are public and are set by callers;
 * toString renders them as one line of text.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class BlastEntity extends BaseEntity {
    public int effectType;
    public int messageType;
    public String imgUrl;
    public String fromNickName;
    public int fromUid;
    public String fromHeader;
    public int toUid;
    public String giftName;
    public String rewardVerifyKey;
    public String rewardUrl;
    public String rewardName;
    public int giftValue;
    public boolean isSuperShow;
    public int giftCount;
    public int index;
    public int batchCount;
    public String comboFlag;
    public  String imgUrl1;
    public  String dynamicImageUrl;
    /** The receiver's nick name. */
    public String text;

    public BlastEntity() {
        new HashMap<>();
    }

    @Override
    public final String toString() {
        // messageType and effectType are joined with no separator, so 2 and 5 print as type=25;
        // imgUrl1 is not included, and headIcon always prints as null.
        return "BlastEntity{type=" + this.messageType + "" + this.effectType + ", imgUrl='" + this.imgUrl + '\'' + ", fromNickName='" + this.fromNickName + '\'' + ", fromUid=" + this.fromUid + ", fromHeader='" + this.fromHeader + '\'' + ", toUid=" + this.toUid + ", giftName='" + this.giftName + '\'' + ", rewardVerifyKey='" + this.rewardVerifyKey + '\'' + ", rewardUrl='" + this.rewardUrl + '\'' + ", rewardName='" + this.rewardName + '\'' + ", giftValue=" + this.giftValue + ", isSuperShow=" + this.isSuperShow + ", giftCount=" + this.giftCount + ", index=" + this.index + ", batchCount=" + this.batchCount + ", comboFlag='" + this.comboFlag + '\'' + ", headIcon=null, text=" + this.text + ", dynamicImageUrl=" + this.dynamicImageUrl + '}';
    }
}

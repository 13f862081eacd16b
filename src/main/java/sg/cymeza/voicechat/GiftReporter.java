package sg.cymeza.voicechat;

import java.util.Map;

/** Records the outcome of one gift send to one receiver in the gift log. */
public final class GiftReporter {

    public static void reportSendSuccess(int giftId, int giftCount, int giftLevel, int targetUid, String giftSource, int vmCost, short vmType, int comboCount, String others, int roomType, Map extras, short giftType) {
        YYLog.info("gift_tag", "send gift success giftId=" + giftId + ", count=" + giftCount + ", level=" + giftLevel
                + ", toUid=" + targetUid + ", source=" + giftSource + ", cost=" + vmCost + ", vmType=" + vmType
                + ", combo=" + comboCount + ", others=" + others + ", roomType=" + roomType + ", giftType=" + giftType
                + ", extras=" + extras);
    }

    public static void reportSendFailed(int giftId, int giftCount, int failType, int targetUid, String giftSource, int vmCost, short vmType, int comboCount, int resCode, String others, int roomType, short giftType, Map extras) {
        YYLog.info("gift_tag", "send gift failed giftId=" + giftId + ", count=" + giftCount + ", failType=" + failType
                + ", toUid=" + targetUid + ", source=" + giftSource + ", cost=" + vmCost + ", vmType=" + vmType
                + ", combo=" + comboCount + ", resCode=" + resCode + ", others=" + others + ", roomType=" + roomType
                + ", giftType=" + giftType + ", extras=" + extras);
    }
}

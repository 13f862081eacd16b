package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.gift.GiftSendComponent;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.protocol.payment.MpvSendGiftResToUidInfo;
import sg.dalvadex.live.room.RoomHelper;

/**
 * Result of one multi-receiver gift send (PaymentLet.sendMpvGiftV2): posts GiftSendResultRunnable
 * to the UI thread once per receiver, which shows the send and reports it, or shows the failure.
 */
public final class GiftSendResultCallback implements MpvSendGiftCallback {
    public final GiftSendComponent component;
    public final long roomId;
    public final String sendGiftSource;
    public final int comboSessionId;
    public final String otherFlagStr;
    public final int conversationId;
    public final ArrayList requests;
    public final VGiftInfoBean giftInfo;
    public final int totalCount;
    public final int sendCount;
    public final int tabIndex;
    public final GiftPanelEventAdapter listener;
    public final int tabCount;
    public final GiftSendInfo sendInfo;

    public GiftSendResultCallback(GiftSendComponent component, long roomId, String sendGiftSource, int comboSessionId, String otherFlagStr, int conversationId, ArrayList requests, VGiftInfoBean giftInfo, int totalCount, int sendCount, int tabIndex, GiftPanelEventAdapter listener, int tabCount, GiftSendInfo sendInfo) {
        this.component = component;
        this.roomId = roomId;
        this.sendGiftSource = sendGiftSource;
        this.comboSessionId = comboSessionId;
        this.otherFlagStr = otherFlagStr;
        this.conversationId = conversationId;
        this.requests = requests;
        this.giftInfo = giftInfo;
        this.totalCount = totalCount;
        this.sendCount = sendCount;
        this.tabIndex = tabIndex;
        this.listener = listener;
        this.tabCount = tabCount;
        this.sendInfo = sendInfo;
    }

    @Override
    public void onResult(final int resCode, final int seqId, final Map<Integer, MpvSendGiftResToUidInfo> toUidInfo) {
        YYLog.info("gift_tag", "sendMpvGiftV2 res seqId=" + seqId + ", resCode=" + resCode + ", roomId=" + roomId
                + ", giftId=" + giftInfo.vGiftTypeId + ", count=" + sendCount + "/" + totalCount
                + ", source=" + sendGiftSource + ", tab=" + tabIndex + "/" + tabCount + ", toUidInfo=" + toUidInfo);
        GiftSendReportParams reportParams = new GiftSendReportParams(sendGiftSource, comboSessionId, PayClientSource.MULTI_ROOM_SEND_GIFT);
        reportParams.setOthers(otherFlagStr);
        reportParams.setGiftSite(conversationId);
        // The room type the send put under "room_type": 6 in a multi-live voice room, otherwise 0.
        int roomType = RoomHelper.state().isMultiLive() && RoomHelper.state().isVoiceRoom() ? 6 : 0;
        // Each receiver's result goes to the send result handler on the UI thread, with that receiver's extras.
        for (Object item : requests) {
            SendGiftRequestInfo request = (SendGiftRequestInfo) item;
            MpvSendGiftResToUidInfo uidInfo = toUidInfo != null ? toUidInfo.get(request.getUid()) : null;
            ThreadUtils2.post(new GiftSendResultRunnable(component, reportParams, giftInfo, seqId, resCode, request.getComboFlag(), request.getFlyComboFlag(), listener, request.getUid(), sendCount, totalCount, request.getFlag(), uidInfo != null ? uidInfo.getOthers() : null, null, comboSessionId, roomType, sendInfo));
        }
    }
}

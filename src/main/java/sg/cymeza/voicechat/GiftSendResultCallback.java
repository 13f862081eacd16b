package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.gift.GiftSendComponent;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.protocol.payment.MpvSendGiftResToUidInfo;
import sg.dalvadex.live.room.RoomHelper;

/**
 * Result of one multi-receiver gift send (PaymentLet.sendMpvGiftV2). On the UI thread, 200 tells
 * the panel listener and reports the send; any other code shows its feedback, tells the listener
 * and reports the failure with the code as reason.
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
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                handleResult(resCode);
            }
        });
    }

    public void handleResult(int resCode) {
        if (resCode == 200) {
            if (listener != null) {
                listener.onSuccess(giftInfo.vGiftTypeId);
            }
            if (sendInfo != null) {
                ProductCatalog.CATALOG.reportWithStates(ProductCatalog.PRODUCT_98, sendInfo);
            }
            return;
        }
        if (resCode == 503 || resCode == 528) {
            if (resCode == 528) {
                DelayedGiftTask task = component.statsHolder;
                // Cancelling first leaves one pending notice, pushed 500 ms out.
                ThreadUtils2.cancel(task);
                ThreadUtils2.postDelayed(task, 500L);
            } else {
                ToastUtils.showToastByResId(R.string.nt, 0);
            }
            if (!RoomHelper.state().isMyRoom()) {
                PayChannelUtils.startRecharge(((ComponentHost) component.view).getActivity(), PayClientSource.MULTI_ROOM_SEND_GIFT, 1);
            }
        } else if (resCode == 210 || resCode == 531) {
            ToastUtils.showToast(0, ResourceHelper.getFormattedString(R.string.aiw, giftInfo.getSivpGiftLevel()));
        } else {
            LogFacade.error("gift_tag", "sendMpvGiftV2 fail resCode=" + resCode);
            ToastUtils.showToastByResId(R.string.nz, 0);
        }
        if (listener != null) {
            listener.onFailure(resCode);
        }
        if (sendInfo != null) {
            sendInfo.setGiftSendFailedReason(String.valueOf(resCode));
            ProductCatalog.CATALOG.reportWithStates(ProductCatalog.PRODUCT_99, sendInfo);
        }
    }
}

/*
 * An AudioCallback2 that also declares sendGift, which takes the gift, a list, two ints, a string,
 * and event, payment, report and send-info objects.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.gift.PaymentVMType;
import sg.dalvadex.live.gift.VGiftInfoBean;

public abstract interface GiftSender extends AudioCallback2 {
    public abstract void sendGift(VGiftInfoBean vgiftInfoBean, ArrayList arrayList, int i, int i2, String str, GiftPanelEventAdapter giftpaneleventadapter, PaymentVMType paymentvmtype, GiftSendReportParams giftsendreportparams, GiftSendInfo giftsendinfo);
}

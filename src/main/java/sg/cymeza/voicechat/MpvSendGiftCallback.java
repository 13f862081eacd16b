package sg.cymeza.voicechat;

/** Callback of PaymentLet.sendMpvGiftV2; the same contract as GiftListener. */
public interface MpvSendGiftCallback extends GiftListener {
}

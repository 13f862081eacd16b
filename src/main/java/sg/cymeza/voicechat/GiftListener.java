package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.protocol.payment.MpvSendGiftResToUidInfo;

/** Receives a multi-receiver gift send result with the request's seqId and per-receiver info (null on timeout). */
public interface GiftListener {
    void onResult(int resCode, int seqId, Map<Integer, MpvSendGiftResToUidInfo> toUidInfo);
}

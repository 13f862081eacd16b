/*
 * Callback for a gift extra-animation request that logs the whole response when it arrives and
 * logs on timeout; unlike the tab callbacks, it extends RequestCallback and keeps no request.
 */
package sg.dalvadex.live.outLet;

import sg.cymeza.voicechat.DebugLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftExtraAnimationInfoRes;

class GiftExtraAnimationRequestCallback extends RequestCallback<PCS_GetGiftExtraAnimationInfoRes> {
    GiftLet.GiftExtraAnimationCallback callback;

    public GiftExtraAnimationRequestCallback(GiftLet.GiftExtraAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(PCS_GetGiftExtraAnimationInfoRes res) {
        // The logged content comes from the response's toString.
        DebugLog.info("GiftLet", "pull spinner gift extra anim res:" + res);
        int resCode = res.resCode;
        throw null;
    }

    @Override
    public void onTimeout() {
        DebugLog.info("GiftLet", "pull spinner gift extra anim onTimeOut");
        throw null;
    }
}

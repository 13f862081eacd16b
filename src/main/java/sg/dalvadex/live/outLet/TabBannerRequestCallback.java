/*
 * Callback for a gift-tab banner request. It logs the response's resCode, which this response type
 * uses in place of errCode, together with the response's sequence id, and on timeout it logs the
 * sequence id of the kept request.
 */
package sg.dalvadex.live.outLet;

import sg.cymeza.voicechat.LogFacade;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.gift.PCS_GetTabBannerInfoReq;
import sg.dalvadex.live.protocol.gift.PCS_GetTabBannerInfoRes;

/*礼物页banner*/
class TabBannerRequestCallback extends RequestAssignCallback<PCS_GetTabBannerInfoRes> {
    GiftLet.TabBannerCallback callback;
    /**
     * Kept for onAssignTimeout, the only place it is read.
     */
    final PCS_GetTabBannerInfoReq req;

    public TabBannerRequestCallback(GiftLet.TabBannerCallback callback, PCS_GetTabBannerInfoReq req) {
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void onAssignResponse(PCS_GetTabBannerInfoRes res) {
        // Masking turns the signed seqId into its unsigned 32-bit value; for example, -1 becomes
        // 4294967295.
        LogFacade.info("gift_tag", "GiftLet.getTabBannerInfos resCode = " + res.resCode + ", seqid = " + (res.seqId & 4294967295L));
        int resCode = res.resCode;
        throw null;
    }

    @Override
    public void onAssignTimeout() {
        LogFacade.error("gift_tag", "GiftLet.getTabBannerInfos timeout seqid:" + (req.seqId & 4294967295L));
        throw null;
    }
}

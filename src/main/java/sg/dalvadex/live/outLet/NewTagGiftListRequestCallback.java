/*
 * Callback for a new-tag gift list request. It logs the result code and the response's sequence id
 * on arrival, and it uses the kept request to log the sequence id on timeout.
 */
package sg.dalvadex.live.outLet;

import sg.cymeza.voicechat.LogFacade;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.gift.PCS_GetNewTagGiftListReq;
import sg.dalvadex.live.protocol.gift.PCS_GetNewTagGiftListRes;

class NewTagGiftListRequestCallback extends RequestAssignCallback<PCS_GetNewTagGiftListRes> {
    GiftLet.NewTagGiftCallback callback;
    /**
     * Kept because a timeout delivers no response from which to read a sequence id.
     */
    final PCS_GetNewTagGiftListReq req;

    public NewTagGiftListRequestCallback(GiftLet.NewTagGiftCallback callback, PCS_GetNewTagGiftListReq req) {
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void onAssignResponse(PCS_GetNewTagGiftListRes res) {
        // Both ids are masked with 4294967295L so that a negative int prints as unsigned; for
        // example, -2 prints as 4294967294.
        LogFacade.info("gift_tag", "GiftLet.fetchGiftNewStatus resCode = " + res.errCode + ", seqid = " + (res.seqId & 4294967295L));
        int errCode = res.errCode;
        throw null;
    }

    @Override
    public void onAssignTimeout() {
        LogFacade.error("gift_tag", "GiftLet.fetchGiftNewStatus timeout seqid:" + (req.seqId & 4294967295L));
        throw null;
    }
}

/*
 * Callback for an activity gift-tab request. It logs the result code and sequence id of each
 * response, and it keeps the outgoing request so the timeout path can log that request's sequence
 * id.
 */
package sg.dalvadex.live.outLet;

import sg.cymeza.voicechat.LogFacade;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.gift.PCS_GetActivityTabReq;
import sg.dalvadex.live.protocol.gift.PCS_GetActivityTabRes;

class ActivityTabRequestCallback extends RequestAssignCallback<PCS_GetActivityTabRes> {
    GiftLet.ActivityTabCallback callback;
    /**
     * Kept only so onAssignTimeout can log req.seqId, because no response object exists on that
     * path.
     */
    final PCS_GetActivityTabReq req;

    public ActivityTabRequestCallback(GiftLet.ActivityTabCallback callback, PCS_GetActivityTabReq req) {
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void onAssignResponse(PCS_GetActivityTabRes res) {

        // seqId is masked to its low 32 bits and printed as an unsigned value, so -1 prints as
        // 4294967295.
        LogFacade.info("gift_tag", "GiftLet.fetchActivityGiftTabs resCode = " + res.errCode + ", seqid = " + (res.seqId & 4294967295L));
        int errCode = res.errCode;
        throw null;
    }

    @Override
    public void onAssignTimeout() {
        LogFacade.error("gift_tag", "GiftLet.fetchActivityGiftTabs timeout seqid:" + (req.seqId & 4294967295L));
        throw null;
    }
}

/*
 * Callback type for a match-list query whose constructor ignores its tag argument, so val$callback
 * is never assigned.
 */
package sg.dalvadex.live.outLet;

import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.PCS_QueryMatchListRes;

class UniversalConfigLet$2 extends RequestAssignCallback<PCS_QueryMatchListRes> {
    UniversalConfigLet.ConfigTag val$callback;

    public UniversalConfigLet$2(UniversalConfigLet.ConfigTag tag) {
    }

    // Both callbacks always fail with a NullPointerException.
    @Override // sg.dalvadex.live.common.base.callback.RequestAssignCallback
    public void onAssignResponse(PCS_QueryMatchListRes res) {
        int resCode = res.resCode;
        throw null;
    }

    @Override // sg.dalvadex.live.common.base.callback.RequestAssignCallback
    public void onAssignTimeout() {
        throw null;
    }
}

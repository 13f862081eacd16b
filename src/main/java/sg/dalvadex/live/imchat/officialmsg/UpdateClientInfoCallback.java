/*
 * Receives the reply to a client info update and only logs it, the result code on a response and a
 * line on timeout; no state changes in either case.
 */
package sg.dalvadex.live.imchat.officialmsg;

import com.yy.sdk.proto.linkd.PCS_UpdateClientInfoRes;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class UpdateClientInfoCallback extends RequestCallback<PCS_UpdateClientInfoRes> {
    final OfficialMsgManager manager;

    public UpdateClientInfoCallback(OfficialMsgManager officialMsgManager) {
        super();
        this.manager = officialMsgManager;
    }

    @Override
    public void onTimeout() {
        LogFacade.debug("OfficalMsgManager", "updateClientInfo timeout");
    }

    @Override
    public void onResponse(PCS_UpdateClientInfoRes res) {
        LogFacade.info("OfficalMsgManager", "rec updateClient res(" + res.resCode + ")");
    }
}

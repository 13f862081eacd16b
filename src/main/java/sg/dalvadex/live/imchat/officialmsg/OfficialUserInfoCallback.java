/*
 * Passes the response to an official user-info request to the listener in the given holder, or
 * reports status 13 to that listener on timeout.
 */
package sg.dalvadex.live.imchat.officialmsg;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.imchat.officialmsg.protocol.PCS_GetAppOfficialInfoRes;
import sg.dalvadex.live.user.AppUserInfoManager;

class OfficialUserInfoCallback extends RequestCallback<PCS_GetAppOfficialInfoRes> {
    final OfficialMsgManager manager;
    final AppUserInfoManager.ListenerHolder req;

    public OfficialUserInfoCallback(OfficialMsgManager officialMsgManager, AppUserInfoManager.ListenerHolder listenerHolder) {
        super();
        this.manager = officialMsgManager;
        this.req = listenerHolder;
    }

    @Override
    public void onTimeout() {
        // The holder or its listener may be null; in that case the timeout and the response are
        // both dropped without notice.
        if (this.req != null && this.req.listener != null) {
            req.listener.pushStatus(13);
        }
    }

    @Override
    public void onResponse(PCS_GetAppOfficialInfoRes res) {
        LogFacade.debug("OfficalMsgManager", "handleGetOfficialUserRes:" + res);
        if (req != null && req.listener != null) {
            req.listener.pushUserInfoMap(res.userInfo);
        }
    }
}

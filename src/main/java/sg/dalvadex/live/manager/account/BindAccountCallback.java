/*
 * Handles the reply to the third-party bind request that LiveAccountManager sends, logging each
 * outcome under the LiveAccountManager tag; with a null listener it only logs.
 */
package sg.dalvadex.live.manager.account;

import android.os.RemoteException;

import sg.cymeza.voicechat.IntResultListener2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.protocol.account.PCS_Bind3rdPartyAccountRes;

/**
 * passes the bind reply's resCode to onIntResultAlt unchanged; a timeout goes to onIntResult with 13
 */
class BindAccountCallback extends RequestCallback<PCS_Bind3rdPartyAccountRes> {

    final LiveAccountManager outer;
    final IntResultListener2 listener;

    public BindAccountCallback(LiveAccountManager manage, IntResultListener2 rz) {
        this.outer = manage;
        this.listener = rz;
    }

    @Override
    public void onResponse(PCS_Bind3rdPartyAccountRes res) {
        LogFacade.info("LiveAccountManager", "bind3rdPartyAccount onResponse: " + res);
        if (this.listener != null) {
            try {
                // A RemoteException is swallowed, so a dead listener ends the request silently.
                this.listener.onIntResultAlt(res.resCode);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onTimeout() {
        LogFacade.info("LiveAccountManager", "bind3rdPartyAccount onTimeout");
        if (this.listener != null) {
            try {
                // The timeout goes to a different listener method than the reply, so the 13 here
                // never reaches onIntResultAlt.
                this.listener.onIntResult(13);
            } catch (RemoteException e) {
            }
        }

    }
}

package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.SystemClock;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.LiveServiceRequestBase;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_ActivateVisitorAccountRes;

/**
 * A visitor account activation (PCS_ActivateVisitorAccount) answered. A 200 stores the visitor's uid and cookie
 * (the visitor fields of the account config), the server and local timestamps, the app id and
 * the client ip, saves them and reports result 0; any other code is passed on.
 */
public final class ProtoXLbsActivateVisitorAccountCallback extends YYRequestCallback<PCS_ActivateVisitorAccountRes> {
    public final LiveServiceRequestBase handler;
    public final ResultCallback10 callback;

    public ProtoXLbsActivateVisitorAccountCallback(LiveServiceRequestBase handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PCS_ActivateVisitorAccountRes res) {
        if (res.resCode != 200) {
            LiveServiceRequestBase.sendResultCode(callback, res.resCode);
            return;
        }
        AppConfigAccessor session = handler.userService.session;
        session.setNetworkState(res.uid);
        session.setSalt(res.cookie);
        session.setNetworkType(res.timestamp);
        session.setTimestampFor((int) (System.currentTimeMillis() / 1000), SystemClock.elapsedRealtime());
        if (res.appId > 0) {
            handler.chatService.config.setLinkStatus(res.appId);
        }
        handler.eventService.clientIpProvider.updateClientIp(res.clientIp);
        session.clearSession();
        LiveServiceRequestBase.sendResultCode(callback, 0);
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        LiveServiceRequestBase.sendResultCode(callback, 13);
    }
}

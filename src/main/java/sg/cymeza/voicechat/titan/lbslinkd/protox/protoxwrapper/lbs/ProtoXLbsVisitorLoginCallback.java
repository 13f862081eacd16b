package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.SystemClock;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.AppConfigModule;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_VisitorLoginLbsRes;

/**
 * A visitor login (PCS_VisitorLoginLbs) answered. A 200 stores the visitor's uid and cookie
 * (the visitor fields of the account config), the server and local timestamps, the app id and
 * the client ip, saves them and reports result 0; any other code is passed on.
 */
public final class ProtoXLbsVisitorLoginCallback extends YYRequestCallback<PCS_VisitorLoginLbsRes> {
    public final AppConfigModule handler;
    public final ResultCallback10 callback;

    public ProtoXLbsVisitorLoginCallback(AppConfigModule handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PCS_VisitorLoginLbsRes res) {
        if (res.resCode != 200) {
            AppConfigModule.sendResultCode(callback, res.resCode);
            return;
        }
        AppConfigAccessor session = handler.accountSessionHolder.session;
        session.setNetworkState(res.uid);
        session.setSalt(res.cookie);
        session.setNetworkType(res.timestamp);
        session.setTimestampFor((int) (System.currentTimeMillis() / 1000), SystemClock.elapsedRealtime());
        if (res.appId > 0) {
            handler.storage.config.setLinkStatus(res.appId);
        }
        handler.preferences.clientIpProvider.updateClientIp(res.clientIp);
        session.clearSession();
        AppConfigModule.sendResultCode(callback, 0);
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        AppConfigModule.sendResultCode(callback, 13);
    }
}

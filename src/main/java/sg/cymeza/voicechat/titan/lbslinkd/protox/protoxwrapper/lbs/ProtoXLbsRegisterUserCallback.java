package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.SystemClock;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.LbsUserRegisterHandler;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegisterRes;

/**
 * A phone registration (PAppUserRegister) answered. An accepted one (200) stores the new account
 * as the LBS login does (uid, user name, cookie, service token, timestamps, short id, ext info and
 * app id, then one save), the client ip, the LBS address versions and the linkd addresses it
 * gave, and reports result 0 with the uid; any other code is passed on.
 */
public final class ProtoXLbsRegisterUserCallback extends YYRequestCallback<PAppUserRegisterRes> {
    public final LbsUserRegisterHandler handler;
    public final ResultCallback10 callback;

    public ProtoXLbsRegisterUserCallback(LbsUserRegisterHandler handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PAppUserRegisterRes res) {
        if (res.resCode != 200) {
            LbsUserRegisterHandler.sendResult(callback, res.resCode, res.uid, res.shortId, "");
            return;
        }
        AppConfigAccessor session = handler.sessionStore.session;
        session.setLoginType(res.uid);
        session.setName(res.username);
        session.setExtraPayload(res.cookie);
        if (res.serviceToken != null && res.serviceToken.length > 0) {
            session.setAuthKey(res.serviceToken);
        }
        session.setNetworkType(res.timestamp);
        session.setTimestampFor((int) (System.currentTimeMillis() / 1000), SystemClock.elapsedRealtime());
        session.setRetryCount(res.shortId);
        session.setToken(res.extInfo);
        if (res.appId > 0) {
            handler.sessionState.config.setLinkStatus(res.appId);
        }
        handler.lbs.clientIpProvider.updateClientIp(res.clientIp);
        handler.linkdStore.updateLinkdInfos(res.linkds);
        session.clearSession();
        LbsUserRegisterHandler.sendResult(callback, 0, res.uid, res.shortId, res.extInfo);
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        LbsUserRegisterHandler.sendResult(callback, 13, 0, 0, "");
    }
}

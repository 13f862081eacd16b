package sg.cymeza.voicechat;

import android.os.Bundle;

import com.yy.sdk.config.NetworkData;

import java.util.HashMap;

import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.AuthInfoProvider;
import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs.ProtoXLbs;

/**
 * One phone registration: what was sent, and where a registration the server accepts stores the
 * new account (the session), the LBS address versions and the proxy settings. Its result names the
 * new uid under "user_id", as the LBS login's does.
 */
public final class LbsUserRegisterHandler extends LbsRequestTask {
    public final AppConfig appConfig;
    public final SessionState sessionState;
    public final Marker39 deviceInfo;
    public final AuthInfoProvider authInfoProvider;
    public final ClientInfoProvider clientInfoProvider;
    public final AccountSessionHolder sessionStore;
    public final NetworkData lbsStore;
    public final LinkdIpListUpdater linkdStore;
    public final ProxyConfig3 proxyConfig;
    public final ContextHolder contextHolder;
    public final long telNo;
    public final boolean registered;
    public final String pinCode;
    public final HashMap<String, String> userInfos;
    public final String inviteCode;
    public final ProtoXLbs lbs;
    public final int pincodeType;
    public final byte flashcallAnswerFlag;
    public final int flashcallAnswerTime;

    public LbsUserRegisterHandler(EmptyMarker3 owner, AppConfig appConfig, SessionState sessionState, Marker39 deviceInfo, AuthInfoProvider authInfoProvider, ClientInfoProvider clientInfoProvider, AccountSessionHolder sessionStore, NetworkData lbsStore, LinkdIpListUpdater linkdStore, ProxyConfig3 proxyConfig, ContextHolder contextHolder, long telNo, boolean registered, String pinCode, HashMap<String, String> userInfos, String inviteCode, ProtoXLbs lbs, int pincodeType, byte flashcallAnswerFlag, int flashcallAnswerTime) {
        super(owner);
        this.appConfig = appConfig;
        this.sessionState = sessionState;
        this.deviceInfo = deviceInfo;
        this.authInfoProvider = authInfoProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionStore = sessionStore;
        this.lbsStore = lbsStore;
        this.linkdStore = linkdStore;
        this.proxyConfig = proxyConfig;
        this.contextHolder = contextHolder;
        this.telNo = telNo;
        this.registered = registered;
        this.pinCode = pinCode;
        this.userInfos = userInfos;
        this.inviteCode = inviteCode;
        this.lbs = lbs;
        this.pincodeType = pincodeType;
        this.flashcallAnswerFlag = flashcallAnswerFlag;
        this.flashcallAnswerTime = flashcallAnswerTime;
    }

    /** Nothing is built or sent for a null callback. */
    public static void sendResult(ResultCallback10 callback, int resultCode, int uid, int shortId, String extInfo) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            bundle.putInt("user_id", uid);
            bundle.putInt("short_id", shortId);
            bundle.putString("ext_info", extInfo);
            callback.onResult(bundle);
        }
    }
}

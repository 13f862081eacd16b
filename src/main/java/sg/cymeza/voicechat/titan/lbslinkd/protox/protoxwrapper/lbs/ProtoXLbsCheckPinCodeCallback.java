package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import sg.cymeza.voicechat.CheckPinCodeHandler;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCodeRes;

/**
 * The SMS code check (PCheckPINCode) answered. A passed check (200) stores the LBS address lists
 * and proxy settings that came with it and reports result 0 with the login cookie and salt; any
 * other code is passed on with the previous owner's nick name of the number.
 */
public final class ProtoXLbsCheckPinCodeCallback extends YYRequestCallback<PCheckPINCodeRes> {
    public final CheckPinCodeHandler handler;
    public final ResultCallback10 callback;

    public ProtoXLbsCheckPinCodeCallback(CheckPinCodeHandler handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PCheckPINCodeRes res) {
        if (res.resCode == 200) {
            handler.lbsStore.saveDefaultLbsAddress(res.defaultLbsVersion, res.defaultLbs);
            handler.lbsStore.saveBackupLbsAddress(res.backupLbsVersion, res.backupLbs);
            handler.proxyConfig.switchFlag = res.proxySwitch;
            handler.proxyConfig.proxyTimestamp = res.proxyTimestamp;
            handler.proxyConfig.hardCodeProxyAddresses = res.hardcodeProxyIP;
            byte[] cookie = res.loginInfo == null ? null : res.loginInfo.cookie;
            CheckPinCodeHandler.sendResult(callback, 0, cookie, res.salt, res.prevPhoneUserNick);
        } else {
            CheckPinCodeHandler.sendResult(callback, res.resCode, null, null, res.prevPhoneUserNick);
        }
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        CheckPinCodeHandler.sendResult(callback, 13, null, null, null);
    }
}

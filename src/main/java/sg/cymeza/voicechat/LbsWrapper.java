/*
 * Serves three LbsService calls. Each opens a stat session with its own type code, builds a
 * callback that carries the session key and the caller's listener, and hands both to loginApi.
 * Each method returns true at once; results reach the listener later through the callback, which
 * ends the session.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class LbsWrapper extends LbsService.Stub {
    /**
     * Must be assigned before any call, since all three methods dereference it without a check.
     */
    public LoginApi loginApi;

    @Override
    public final boolean checkPhoneNumber(long phoneNumber, int loginType, byte authType, boolean checkFlag, int channelId, String prevNick, byte prevUidType, int prevType, ResultService listener) {
        String sessionKey = SessionStatManager.getInstance().markSessionStart((byte)7);
        int permission = 2;
        // The app checks run in order, so when both report true the value is 6; when neither does,
        // the default 2 stays.
        if (NetworkMimeUtils.isTtLiveApp()) {
            permission = 6;
        } else if (NetworkMimeUtils.isInsLiveApp()) {
            permission = 13;
        }

        CookieCallback callback = new CookieCallback(sessionKey, listener);
        this.loginApi.sendGroupMessage(sessionKey, phoneNumber, loginType, authType, checkFlag, (byte)permission, channelId, prevNick, prevUidType, prevType, callback);
        return true;
    }

    @Override
    public final boolean getUserBindStatus(long register, UserBindStatusListener listener) {
        String sessionKey = SessionStatManager.getInstance().markSessionStart((byte)13);
        PhoneRegisterCallback callback = new PhoneRegisterCallback(sessionKey, listener);
        this.loginApi.queryGroupInfo(sessionKey, register, callback);
        return true;
    }

    @Override
    public final boolean requestPin(long phone, byte callType, boolean verifyCode, boolean resume, int channelId, int type, IGetPinListener listener) {
        String sessionKey = SessionStatManager.getInstance().markSessionStart((byte)8);
        int permission = 2;
        if (NetworkMimeUtils.isTtLiveApp()) {
            permission = 6;
        } else if (NetworkMimeUtils.isInsLiveApp()) {
            permission = 13;
        }

        // Client info is collected anew on each PIN request.
        HashMap clientInfo = ClientInfoHelper3.collectClientInfo();
        PinCodeCallback callback = new PinCodeCallback(type, sessionKey, listener);
        this.loginApi.sendMessageExt(sessionKey, phone, callType, verifyCode, resume, channelId, (byte)permission, type, clientInfo, callback);
        return true;
    }
}

/*
 * Handles the reply to a multi-token upload. The constructor keeps the caller's raw selectType and
 * a callback object, which both handlers cast to ConnectionBinding; that binding's config field
 * receives the outcome. A reply with resCode 0 persists selectType as select_type in the
 * hamosdk_push_service_v2 preferences. Every non-null reply is logged with its invalid tokens and
 * then passed to onTokenUploaded, together with those tokens converted to ClientToken. A timeout
 * reports the manager's TIMEOUT value through onUploadResult.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.content.Context;
import android.os.RemoteException;

import java.util.Collection;
import java.util.List;

import sg.cymeza.voicechat.MarkerInterface8;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.ITokenUploadCallback;
import sg.cymeza.voicechat.ConnectionBinding;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.token.TokenAttr;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.AppContextHolder2;

class PushTokenServiceImp$3 extends RequestCallback<PCS_UpdateMultiTokenRes> {

    final PushTokenServiceImp outer;

    public PushTokenServiceImp$3(PushTokenServiceImp pushTokenServiceImp, int i, MarkerInterface8 marker8) {
        outer = pushTokenServiceImp;
        val$selectType = i;
        val$callback = marker8;
    }

    final int val$selectType;

    final MarkerInterface8 val$callback;

    @Override
    public void onResponse(PCS_UpdateMultiTokenRes pcsUpdateMultiTokenRes) {
        // A null reply is logged as an error and nothing reaches the callback.
        if (pcsUpdateMultiTokenRes == null) {
            YYLog.error("hamo-push", "recv uploadMultiTokenToServer response= null");
        } else {
            // Only resCode 0 stores select_type, and the stored value is the caller's type, not
            // the push channel sent in the request.
            if (pcsUpdateMultiTokenRes.resCode == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("recv uploadMultiTokenToServer selectType=");
                sb.append(val$selectType);
                String logMessage = sb.toString();
                YYLog.debug("hamo-push", logMessage);
                int i = val$selectType;
                Context context = AppContextHolder2.appContext;
                MMKVFactory.getPrefs("hamosdk_push_service_v2").edit().putInt("select_type", i).apply();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("recv uploadMultiTokenToServer res=");
            
            StringBuilder sb2 = new StringBuilder();
            sb2.append("appId:");
            sb2.append(pcsUpdateMultiTokenRes.appId);
            sb2.append(", uid:");
            // The uid is masked so it prints as unsigned; for example, -1 appears as 4294967295.
            sb2.append(pcsUpdateMultiTokenRes.uid & 0xffffffffL);
            sb2.append(", resCode:");
            sb2.append(pcsUpdateMultiTokenRes.resCode);
            sb2.append(", invalidTokens=[");
            Collection<TokenAttr> list = pcsUpdateMultiTokenRes.invalidTokens;
            // Each invalid token is listed by describe(), with null entries printed as null and no
            // separator between entries.
            for (TokenAttr token : list) {
                if (token != null) {
                    sb2.append(token.describe());
                } else {
                    sb2.append("null");
                }
            }
            sb2.append("]");
            String s = sb2.toString();
            sb.append(s);
            String logMessage2 = sb.toString();
            YYLog.info("hamo-push", logMessage2);
            if (val$callback == null) {
                return;
            }
            int resCode = pcsUpdateMultiTokenRes.resCode;
            // invalidTokens are converted so the remote listener gets the same ClientToken type
            // that the upload takes as input.
            List<ClientToken> clientToken = ClientToken.fromTokenAttrToClientToken(pcsUpdateMultiTokenRes.invalidTokens);
            Object obj = val$callback;
            try {
                ITokenUploadCallback callback;
                callback = ((ConnectionBinding)obj).config;
                if (callback != null) {
                    callback.onTokenUploaded(resCode, clientToken);
                    return;
                }
            }
            catch (RemoteException remoteException) {
                return;
            }
        }
    }

    @Override
    public void onTimeout() {
        if (val$callback == null) return;
        ConnectionBinding callback = (ConnectionBinding) val$callback;

        try {
            ITokenUploadCallback config = callback.config;
            if (config != null) {

                // The timeout code comes from the binding's manager rather than a fixed value like
                // the 13 used by the removal callbacks.
                int TIMEOUT = callback.manager.TIMEOUT;
                config.onUploadResult(TIMEOUT);
            }
        } catch (RemoteException remoteException) {
            return;
        }
    }
}

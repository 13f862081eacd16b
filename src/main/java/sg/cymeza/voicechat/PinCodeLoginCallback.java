/*
 * Handles the result bundle of a pin-code security login. On code 0 it may clear account state,
 * starts a connection for the account, notifies success and reports it. On any other code it ends
 * the session stat, notifies failure and sends a failure protocol report. Code 421 is singled out:
 * the user id and result data are packed into a JSON string that replaces the result data passed
 * onward.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PinCodeLoginCallback implements ResultCallback10 {
    public final LiveServiceImpl client;
    public final String account;
    public final LoginResultListener callback;
    public final String sessionTag;

    public PinCodeLoginCallback(LiveServiceImpl liveServiceImpl, String str, LoginResultListener loginResultListener, String str2) {
        this.client = liveServiceImpl;
        this.account = str;
        this.callback = loginResultListener;
        this.sessionTag = str2;
    }

    @Override
    public final void onResult(Bundle bundle) {
        int i = bundle.getInt("result_code");
        String string = bundle.getString("result_data");
        // Success is reported right after the connect is started, without waiting for its result;
        // the nested callback only records the session end and logs.
        if (i == 0) {
            boolean accountChanged = bundle.getBoolean("account_changed", false);
            LogUtils.logValue("YYClient loginWithSecurityVerifyPinCode onOpSuccess, accountChanged=", accountChanged,
                    "xlog-login");
            if (accountChanged) {
                // Clearing happens before connect is called, so the connection starts from the
                // cleared account state.
                this.client.loginManager.clearAccountState();
            }
            this.client.loginManager.connect(this.account, new ResultCallback10() {
                @Override
                public final void onResult(Bundle bundle) {
                    int i = bundle.getInt("result_code");
                    SessionStatManager.getInstance().markSessionEnd(i, PinCodeLoginCallback.this.account);
                    AppLog.info("xlog-login", "YYClient loginWithSecurityVerifyPinCode connect linkd result:" + bundle);
                }
            });
            LiveServiceImpl.notifyLoginResult(this.callback, true, i, null);
            ColorReporter.INSTANCE.reportSuccess(this.sessionTag);
            return;
        }
        if (i == 421) {
            JSONObject jSONObject = new JSONObject();
            try {
                // A missing user_id is put as 0, the default of Bundle.getInt.
                jSONObject.put("user_id", bundle.getInt("user_id"));
                jSONObject.put("result_data", bundle.getString("result_data"));
            } catch (Exception e) {
                LogUtils.error("YYClient loginWithSecurityVerifyPinCode onOpFailed exception:", e, "xlog-login");
            }
            AppLog.info("xlog-login",
                    new StringBuilder("YYClient loginWithSecurityVerifyPinCode onOpFailed:").append(i).append("data:")
                    .append(jSONObject.toString()).toString());
            SessionStatManager.getInstance().markSessionEnd(i, this.account);
            LiveServiceImpl.notifyLoginResult(this.callback, false, i, jSONObject.toString());
            string = jSONObject.toString();
        } else {
            AppLog.warn("xlog-login", "YYClient loginWithSecurityVerifyPinCode onOpFailed:" + i);
            SessionStatManager.getInstance().markSessionEnd(i, this.account);
            LiveServiceImpl.notifyLoginResult(this.callback, false, i, string);
        }
        // The failure report is skipped when no reporter is available; otherwise it sends the
        // code, the possibly rewritten data and an empty map.
        LinkedHashMap map = new LinkedHashMap<>();
        ILoginProtocolReporter service = ColorReporter.INSTANCE.getReporter();
        if (service == null) {
            return;
        }
        try {
            service.reportLoginProtocol("failure", this.sessionTag, "lbs", i, string, 0, map);
        } catch (RemoteException e) {
            // reporting the failure is best effort
        }
    }
}

/*
 * Handles the LBS step result of a passkey login. A zero result_code starts the next step through
 * the client's LoginManager, using a LoginKeyCallback that carries the same key, listener, ticket
 * flag and result data. Any other code ends the session stat for the login key, reports failure to
 * the listener and to ColorReporter, and chooses the detail payload by code.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PasskeyLoginCallback implements ResultCallback10 {
    public final LiveServiceImpl client;
    public final String loginKey;
    public final LoginResultListener callback;
    public final boolean useTicket;

    public PasskeyLoginCallback(LiveServiceImpl client, String loginKey, LoginResultListener callback, boolean useTicket) {
        this.client = client;
        this.loginKey = loginKey;
        this.callback = callback;
        this.useTicket = useTicket;
    }

    @Override
    public void onResult(Bundle res) {
        LiveServiceImpl impl = this.client;
        String loginKey = this.loginKey;
        LoginResultListener loginCallback = this.callback;
        boolean useTicket = this.useTicket;
        impl.getClass();
        StringBuilder sb = new StringBuilder();
        // result_code 0 means success. result_data is logged, then either passed on or reported,
        // and may be null when the bundle lacks it.
        int code = res.getInt("result_code");
        String data = res.getString("result_data");
        sb.append("YYClient doLoginWithPasskey connect lbs code:").append(code).append("  data:").append(data);
        YYLog.info("xlog-login", sb.toString());
        if (code != 0) {
            if (code == 421) {
                // For 421 the detail is a JSON object of user_id and result_data. If building it
                // throws, whatever fields were already added are still sent.
                JSONObject subJson = new JSONObject();
                try {
                    subJson.put("user_id", res.getInt("user_id"));
                    subJson.put("result_data", res.getString("result_data"));
                } catch (Exception e) {
                    AppLogger.logException("YYClient doLoginWithPasskey onOpFailed exception:", e, "xlog-login");
                }
                YYLog.info("xlog-login", "YYClient doLoginWithPasskey onOpFailed:" + code + ", data:" + subJson.toString());
                SessionStatManager.getInstance().markSessionEnd(code, loginKey);
                LiveServiceImpl.notifyLoginResult(loginCallback, false, code, subJson.toString());
                ColorReporter.reportFailure("login_ticket", code, "lbs", ColorReporter.buildResDataParams(subJson.toString(), useTicket));
            } else if (code == 426) {
                // For 426 the detail is the ext_info string instead of result_data.
                String risk = res.getString("ext_info");
                YYLog.error("xlog-login", "YYClient doLoginWithPasskey onOpFailed:" + code + ", data=" + risk);
                SessionStatManager.getInstance().markSessionEnd(code, loginKey);
                LiveServiceImpl.notifyLoginResult(loginCallback, false, code, risk);
                ColorReporter.reportFailure("login_ticket", code, "lbs", ColorReporter.buildResDataParams(risk, useTicket));
            } else {
                // Every other nonzero code reports the raw result_data.
                SessionStatManager.getInstance().markSessionEnd(code, loginKey);
                YYLog.error("xlog-login", "YYClient loginbyOtherAccount onOpFailed:" + code + ", data=" + data);
                LiveServiceImpl.notifyLoginResult(loginCallback, false, code, data);
                ColorReporter.reportFailure("login_ticket", code, "lbs", ColorReporter.buildResDataParams(data, useTicket));
            }
        } else {
            boolean changeAccount = res.getBoolean("account_changed", false);
            LoginManager account = impl.loginManager;
            // When the result says the account changed, the stored account state is cleared before
            // the connect step runs.
            if (changeAccount) {
                account.clearAccountState();
            }
            account.connect(loginKey, new LoginKeyCallback(impl, loginKey, loginCallback, useTicket, data));
        }
    }
}

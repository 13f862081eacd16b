/*
 * Handles the result bundle of a login through another account. On result code 0 it calls
 * onAccountChanged if the bundle flags a changed account. It then continues with loginByAccount
 * for the stored account id, passing the client, the caller's callback and the unsigned user id.
 * For any other code it ends the session stat, tells the caller the login failed, and sends a
 * failure report when a reporter exists. Codes 426 and 421 differ only in where the error data
 * comes from and in the log level used.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class LoginByOtherAccountCallback implements BundleCallback {
    public final YYClient client;
    public final String accountId;
    public final AccountSession callback;

    public LoginByOtherAccountCallback(YYClient client, AccountSession callback,
                                        String accountId) {
        this.client = client;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void onResult(Bundle bundle) {
        String extInfo;
        String resultData;
        int resultCode = bundle.getInt("result_code");
        int urid = bundle.getInt("user_id");
        // user_id is stored as a signed int. Masking it with 0xffffffffL gives its unsigned value,
        // so -1 becomes "4294967295".
        String loginUid = String.valueOf(urid & 0xffffffffL);
        String accountId = this.accountId;
        AccountSession callback = this.callback;
        if (resultCode == 0) {
            // account_changed defaults to false when it is absent, so only an explicit true calls
            // onAccountChanged. That call happens before the follow-up login.
            boolean accountChanged = bundle.getBoolean("account_changed", false);
            LoginManager loginManager = this.client.loginManager;
            if (accountChanged) {
                loginManager.onAccountChanged();
            }
            final String accountUid = accountId;
            loginManager.loginByAccount(accountUid, new AccountLoginCallback(this.client, accountUid, callback, loginUid));
        } else {
            if (resultCode == 426) {
                // Code 426 takes its error data from ext_info rather than result_data. The same
                // text goes to the log, the caller and the reporter.
                resultData = extInfo = bundle.getString("ext_info");
                YYLog.error("xlog-login", "YYClient loginbyOtherAccount onOpFailed:" + resultCode + ", data=" + extInfo);
                SessionStatManager.getInstance().markSessionEnd(resultCode, accountId);
                // The caller is notified before the report is sent. A missing reporter, or a
                // RemoteException from it, therefore never stops the failure callback.
                YYClient.notifyLoginResult(callback, false, resultCode, resultData);
                LinkedHashMap map = new LinkedHashMap<>();
                // Each failure report uses a fresh empty map, the labels failure, third_account
                // and lbs, and a zero argument.
                ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                if (reporter == null) {
                    return;
                }
                try {
                    reporter.reportLoginProtocol("failure", "third_account", "lbs", resultCode, resultData, 0, map);
                    return;
                } catch (RemoteException e) {
                    // Reporting failures are ignored.
                }
                return;
            }
            if (resultCode == 421) {
                // Code 421 packs user_id and result_data into JSON. If a put fails, the exception
                // is logged and whatever was already added is still sent.
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("user_id", bundle.getInt("user_id"));
                    resultJson.put("result_data", bundle.getString("result_data"));
                } catch (Exception e) {
                    AppLogger.logException("YYClient loginbyOtherAccount onOpFailed exception:", e, "xlog-login");
                }
                YYLog.info("xlog-login", "YYClient loginbyOtherAccount onOpFailed:" + resultCode + "data:" + resultJson.toString());
                SessionStatManager.getInstance().markSessionEnd(resultCode, accountId);
                // The caller receives the JSON text, not the raw result_data.
                YYClient.notifyLoginResult(callback, false, resultCode, resultJson.toString());
                resultData = resultJson.toString();
                LinkedHashMap map = new LinkedHashMap<>();
                ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                if (reporter == null) {
                    return;
                }
                try {
                    reporter.reportLoginProtocol("failure", "third_account", "lbs", resultCode, resultData, 0, map);
                    return;
                } catch (RemoteException e) {
                    // Reporting failures are ignored.
                }
                return;
            }
            // Other failure codes pass result_data as it is. That value is null when the bundle
            // has no such key.
            String extInfo2 = bundle.getString("result_data");
            YYLog.error("xlog-login", "YYClient loginbyOtherAccount onOpFailed:" + resultCode + ", data=" + extInfo2);
            SessionStatManager.getInstance().markSessionEnd(resultCode, accountId);
            YYClient.notifyLoginResult(callback, false, resultCode, extInfo2);
            LinkedHashMap map = new LinkedHashMap<>();
            ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
            if (reporter == null) {
                return;
            }
            try {
                reporter.reportLoginProtocol("failure", "third_account", "lbs", resultCode, extInfo2, 0, map);
            } catch (RemoteException e) {
                // Reporting failures are ignored.
            }
        }
    }
}

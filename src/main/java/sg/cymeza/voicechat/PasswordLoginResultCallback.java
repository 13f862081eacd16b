/*
 * Second step of the password login, handling the login result. On success it clears cached
 * account state if the account changed, then connects to linkd with a LinkdConnectCallback
 * carrying this step's result data. On failure it ends the session stats, tells the listener and
 * reports an lbs-stage failure. The data sent depends on the code: a JSON object for 421, the
 * ext_info string for 426, and result_data otherwise.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PasswordLoginResultCallback implements ResultCallback10
{
    public final PasswordLoginCallback loginCallback;

    public PasswordLoginResultCallback(PasswordLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing result_code reads as 12 and fails; a missing user_id reads as 0.
        final int resultCode = bundle.getInt("result_code", 12);
        final String resultData = bundle.getString("result_data");
        final int userId = bundle.getInt("user_id");
        LogHelper.appendAndLog(new StringBuilder("YYClient doLogin with password resultCode=").append(resultCode)
                .append(", resultData="), resultData, "xlog-login");

        PasswordLoginCallback loginCallback = PasswordLoginResultCallback.this.loginCallback;

        if (resultCode != 0) {
            // For 421 the listener receives JSON that combines the user id and the result data;
            // for example, userId 42 and data "x" give {"user_id":42,"result_data":"x"}. A null
            // result_data drops that key, because JSONObject.put with a null value removes the
            // mapping.
            if (resultCode == 421) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("user_id", userId);
                    jSONObject.put("result_data", resultData);
                } catch (Exception e) {
                    LogFacade.error("xlog-login", "YYClient doLogin with password onOpFailed exception:", e);
                }
                YYLog.info("xlog-login", new StringBuilder("YYClient doLogin with password onOpFailed:").append(resultCode).append("data:").append(jSONObject.toString()).toString());
                SessionStatManager.getInstance().markSessionEnd(resultCode, loginCallback.account);
                LiveServiceImpl.notifyLoginResult(loginCallback.listener, false, resultCode, jSONObject.toString());
                // The report message puts a prefix before the same JSON text that the listener
                // received.
                String message = "loginWithPassword()  data:".concat(jSONObject.toString());
                LinkedHashMap map = new LinkedHashMap<>();
                try {
                    ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                    if (reporter != null) {
                        reporter.reportLoginProtocol("failure", loginCallback.traceId, "lbs", resultCode, message, 0, map);
                    }
                } catch (RemoteException e) {
                    // reporting is best effort
                }
            } else if (resultCode == 426) {
                // Code 426 reads its detail from ext_info instead of result_data.
                final String extInfo = bundle.getString("ext_info");
                YYLog.error("xlog-login", "YYClient  doLogin with password  onOpFailed:" + resultCode + ", data=" + extInfo);
                SessionStatManager.getInstance().markSessionEnd(resultCode, loginCallback.account);
                LiveServiceImpl.notifyLoginResult(loginCallback.listener, false, resultCode, extInfo);
                String message = "loginWithPassword()  data:" + extInfo;
                LinkedHashMap map = new LinkedHashMap<>();
                try {
                    ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                    if (reporter != null) {
                        reporter.reportLoginProtocol("failure", loginCallback.traceId, "lbs", resultCode, message, 0, map);
                    }
                } catch (RemoteException e) {
                    // reporting is best effort
                }
            } else {
                // Every other code passes result_data unchanged to the listener and the report.
                SessionStatManager.getInstance().markSessionEnd(resultCode, loginCallback.account);
                LiveServiceImpl.notifyLoginResult(loginCallback.listener, false, resultCode, resultData);
                String message = "loginWithPassword()  data:" + resultData;
                LinkedHashMap map = new LinkedHashMap<>();
                try {
                    ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                    if (reporter != null) {
                        reporter.reportLoginProtocol("failure", loginCallback.traceId, "lbs", resultCode, message, 0, map);
                    }
                } catch (RemoteException e) {
                    // reporting is best effort
                }
            }
        } else {
            // Cache clearing runs before connectLinkd, so the linkd step starts from cleared
            // account state whenever the account changed.
            if (bundle.getBoolean("account_changed", false)) {
                loginCallback.client.accountRepository.clearCache();
            }
            // Passing this lets LinkdConnectCallback reach the original login inputs through
            // loginCallback.
            loginCallback.client.accountRepository.connectLinkd(loginCallback.account, new LinkdConnectCallback(this, resultData));
        }
    }
}

/*
 * Handles the bundle that arrives after a PIN-code login step and turns it into one result for the
 * AccountSession listener through YYClient.handleLoginResult. On result code 0 it may first clear
 * the stored session, then asks the login manager to connect linkd, and a nested callback reports
 * that second result. On any nonzero code it ends the session statistic and reports failure
 * straight away. Each failure path also sends a "failure" record keyed by requestId to
 * ColorReporter's remote reporter when one is set, staged "linkd" for connect failures and "lbs"
 * for earlier ones.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class LoginResultCallback5 implements BundleCallback {
    public final AccountSession listener;
    public final YYClient client;
    public final String requestId;
    public final String account;
    public LoginResultCallback5(YYClient client, String account, AccountSession listener, String requestId) {
        this.client = client;
        this.account = account;
        this.listener = listener;
        this.requestId = requestId;
    }
    @Override
    public final void onResult(Bundle bundle) {
        // result_code and result_data come from this outer bundle; the nested linkd callback
        // reuses data from here on its failure path, not anything from its own bundle.
        int result = bundle.getInt("result_code");
        int user_id = bundle.getInt("user_id");
        String data = bundle.getString("result_data");
        if (result == 0) {
            // Defaults to false when the key is absent, so the session is only cleared when the
            // bundle sets the flag.
            boolean accountChanged = bundle.getBoolean("account_changed", false);
            LogUtils.logValue("YYClient loginWithPinCode onOpSuccess, accountChanged=", accountChanged, "xlog-login");
            if (accountChanged) {
                // Runs before connectLinkd is started, so the linkd connection is requested only
                // after the old session is cleared.
                client.loginManager.clearSession();
            }
            // The nested callback judges success by its own result_code alone; the outer result is
            // already known to be 0 here.
            client.loginManager.connectLinkd(account, new BundleCallback() {
                @Override
                public void onResult(Bundle bundle) {
                    int result = bundle.getInt("result_code");
                    SessionStatManager companion = SessionStatManager.getInstance();
                    // The session statistic is closed on both linkd outcomes, using the linkd
                    // result code and the captured account.
                    companion.markSessionEnd(result, account);
                    YYLog.info("xlog-login", "YYClient loginWithPinCode connect linkd result:" + bundle);
                    AccountSession listener = LoginResultCallback5.this.listener;
                    YYClient client = LoginResultCallback5.this.client;
                    int i = YYClient.initFlag;
                    client.getClass();
                    if (result == 0) {
                        // Success always passes code 0 and null data to the listener.
                        YYClient.handleLoginResult(listener, true, 0, null);
                        ColorReporter.instance.reportSuccess(requestId);
                    } else {
                        // A linkd failure pairs the linkd code with the outer bundle's
                        // result_data; for example, linkd code 13 gives
                        // handleLoginResult(listener, false, 13, data), where data was read on the
                        // first call.
                        YYClient.handleLoginResult(listener, false, result, data);
                        String str = requestId;
                        LinkedHashMap map = new LinkedHashMap<>();
                        try {
                            // A null reporter means nothing is sent, and a RemoteException from
                            // report is swallowed, so the listener has already been told either
                            // way.
                            IRemoteReporter reporter = ColorReporter.remoteReporter;
                            if (reporter != null) {
                                String source = StatConfig.source;
                                reporter.report("failure", str, "linkd", result, data, 0, map);
                            }
                        } catch (RemoteException unused) {
                        }
                    }
                }
            });
        } else {
            AccountSession accountSession = listener;
            // For 421 the listener gets a JSON string with user_id and result_data instead of the
            // raw result_data.
            if (result == 421) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("user_id", bundle.getInt("user_id"));
                    jSONObject.put("result_data", bundle.getString("result_data"));
                } catch (Exception e) {
                    AppLogger.logError("YYClient loginWithPinCode onOpFailed exception:", e, "xlog-login");
                }
                YYLog.info("xlog-login", "YYClient loginWithPinCode onOpFailed:" + result + "data:" + jSONObject.toString());
                SessionStatManager.getInstance().markSessionEnd(result, account);
                client.getClass();
                YYClient.handleLoginResult(accountSession, false, result, jSONObject.toString());
                String str = requestId;
                String message = "loginWithPinCode()  data:" + jSONObject.toString();
                LinkedHashMap map = new LinkedHashMap<>();
                try {
                    IRemoteReporter reporter = ColorReporter.remoteReporter;
                    if (reporter != null) {
                        String source = StatConfig.source;
                        reporter.report("failure", str, "lbs", result, message, 0, map);
                    }
                } catch (RemoteException unused) {
                }
            } else if (result == 426) {
                // For 426 the raw ext_info string takes the place of result_data, both for the
                // listener and in the report message.
                String string = bundle.getString("ext_info");
                YYLog.error("xlog-login", "YYClient loginWithPinCode onOpFailed:" + result + ", data=" + string);
                SessionStatManager.getInstance().markSessionEnd(result, account);
                client.getClass();
                YYClient.handleLoginResult(accountSession, false, result, string);
                String str = requestId;
                String message = Strings.concat("loginWithPinCode()  data:", string);
                LinkedHashMap map = new LinkedHashMap<>();
                try {
                    IRemoteReporter reporter = ColorReporter.remoteReporter;
                    if (reporter != null) {
                        String source = StatConfig.source;
                        reporter.report("failure", str, "lbs", result, message, 0, map);
                    }
                } catch (RemoteException unused) {
                }
            } else {
                // This single try covers both inner branches, and report is the last call in each,
                // so a RemoteException skips nothing that follows.
                try {
                    // For 25 the JSON carries user_id, result_data and ext_info, and also
                    // appealUrl when ext_infos_map arrives as a HashMap.
                    if (result == 25) {
                        YYLog.error("xlog-login", "YYClient loginWithPinCode onOpFailed:" + result);
                        SessionStatManager.getInstance().markSessionEnd(result, account);
                        JSONObject jSONObject2 = new JSONObject();
                        try {
                            jSONObject2.put("user_id", bundle.getInt("user_id"));
                            jSONObject2.put("result_data", bundle.getString("result_data"));
                            jSONObject2.put("ext_info", bundle.getString("ext_info"));
                            Serializable serializable = bundle.getSerializable("ext_infos_map");
                            if (serializable instanceof HashMap) {
                                String str2 = (String) ((HashMap) serializable).get("appealUrl");
                                // The appealUrl value is parsed as a nested JSON object; if it is
                                // not valid JSON object text, the constructor throws, the catch
                                // below logs it, and the fields already put remain.
                                jSONObject2.put("appealUrl", new JSONObject(str2));
                            }
                        } catch (Exception e2) {
                            AppLogger.logError("YYClient loginWithPinCode onOpFailed exception:", e2, "xlog-login");
                        }
                        client.getClass();
                        YYClient.handleLoginResult(accountSession, false, result, jSONObject2.toString());
                        String str3 = requestId;
                        String message = "loginWithPinCode()  data:" + jSONObject2.toString();
                        LinkedHashMap map = new LinkedHashMap<>();
                        IRemoteReporter reporter = ColorReporter.remoteReporter;
                        if (reporter != null) {
                            String source = StatConfig.source;
                            reporter.report("failure", str3, "lbs", result, message, 0, map);
                        }
                    } else {
                        // Any other nonzero code passes result_data through unchanged and is
                        // reported under the "lbs" stage.
                        YYLog.error("xlog-login", "YYClient loginWithPinCode onOpFailed:" + result);
                        SessionStatManager.getInstance().markSessionEnd(result, account);
                        client.getClass();
                        YYClient.handleLoginResult(accountSession, false, result, data);
                        String str4 = requestId;
                        String message = Strings.concat("loginWithPinCode()  data:", data);
                        LinkedHashMap map = new LinkedHashMap<>();
                        IRemoteReporter reporter = ColorReporter.remoteReporter;
                        if (reporter != null) {
                            String source = StatConfig.source;
                            reporter.report("failure", str4, "lbs", result, message, 0, map);
                        }
                    }
                } catch (RemoteException unused) {
                }
            }
        }
    }
}

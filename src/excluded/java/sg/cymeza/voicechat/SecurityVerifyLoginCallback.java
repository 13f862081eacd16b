/*
 * Handles the pay-password salt response of a login step and sends the follow-up verification
 * request. On success it hashes the pay password with the returned salt and sends the hash through
 * loginApi.modifyMessage. The nested callback of that request then either connects linkd and
 * reports success, or reports failure. A 421 result passes user_id and result_data back to
 * resultSink as JSON, and any other code fails with no data. Every ending path calls
 * markSessionEnd and notifyLoginResult for resultSink.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class SecurityVerifyLoginCallback implements ResultCallback10 {

    public final LiveServiceImpl client;

    /**
     * Used for the verification request, the linkd connection and markSessionEnd.
     */
    public final String uid;

    public final int requestCode;

    public final String payPassword;

    /**
     * Passed unchanged to modifyMessage.
     */
    public final byte flags;

    public final LoginResultListener resultSink;

    /**
     * Tags both the success report and the failure reports.
     */
    public final String requestId;

    public SecurityVerifyLoginCallback(LiveServiceImpl client, String uid, int requestCode, String payPassword,
                     byte flags, LoginResultListener resultSink, String requestId) {
        this.client = client;
        this.uid = uid;
        this.requestCode = requestCode;
        this.payPassword = payPassword;
        this.flags = flags;
        this.resultSink = resultSink;
        this.requestId = requestId;
    }

    @Override
    public void onResult(Bundle responseBundle) {
        // A missing result_code reads as 12, which takes the generic failure branch.
        int resultCode = responseBundle.getInt("result_code", 12);
        byte[] salt   = responseBundle.getByteArray("salt");

        if (resultCode == 0) {
            YYLog.info("xlog-login", "YYClient doLogin with SECURITY_VERIFY_PAY_PWD getPayPasswordSalt Succeed salt="
                    .concat(salt == null ? "null" : new String(salt)));

            NativeImApi api = client.loginApi;
            // Stays empty if the password or salt is missing or if hashing throws. modifyMessage
            // is still called with it.
            String saltString = "";
            // The pay password is hashed together with part of itself and the server salt.
            if (!TextUtils.isEmpty(payPassword) && salt != null) {
                try {
                    StringBuilder builder = new StringBuilder().append(payPassword);
                    String passwordPart;
                    if (!TextUtils.isEmpty(payPassword) && payPassword.length() >= 5) {
                        // The extra part is the characters from index 5 up to at most index 13.
                        // "abcdefghij" (10 long) gives "fghij". A 20-character password gives its
                        // characters 5 to 12. Anything shorter than 5 gives an empty part.
                        int end = payPassword.length() - 5 > 8 ? 13 : payPassword.length();
                        try {
                            passwordPart = payPassword.substring(5, end);
                        } catch (Exception e) {
                            LogFacade.error("Utils", "subStr error:" + e);
                            passwordPart = "";
                        }
                    } else {
                        passwordPart = "";
                    }
                    byte[] key1 = HashUtils.sha1(builder.append(passwordPart).toString().getBytes());
                    // The hashed bytes are digest bytes 6 to 15, then the whole digest, then the
                    // salt. With a 20-byte digest and an 8-byte salt, key2 has 38 bytes, at
                    // positions 0-9, 10-29 and 30-37.
                    byte[] key2 = new byte[key1.length + 10 + salt.length];
                    System.arraycopy(key1, 6, key2, 0, 10);
                    System.arraycopy(key1, 0, key2, 10, key1.length);
                    System.arraycopy(salt, 0, key2, key1.length + 10, salt.length);
                    LogFacade.debug("Utils", "encryptPayPassword paySalt String:".concat(new String(salt)));
                    LogFacade.debug("Utils",
                            "encryptPayPassword paySalt:" + HashUtils.toHex(salt) + "paySalt length:" + salt.length);
                    // Flag 2 is Base64.NO_WRAP, so the encoded hash has no line breaks.
                    saltString = Base64.encodeToString(HashUtils.sha1(key2), 2);
                } catch (Exception e) {
                    LogFacade.error("Utils", "encryptPayPassword Exception " + e);
                }
            } else {
                LogFacade.error("Utils", "encryptPayPassword params inValid");
            }

            ResultCallback10 pinListener = new ResultCallback10() {
                @Override
                public void onResult(Bundle responseBundle) {
                    // This getInt has no default, so a bundle without result_code reads as 0 and
                    // takes the success branch.
                    int resultCode = responseBundle.getInt("result_code");
                    String sResultData = responseBundle.getString("result_data");

                    if (resultCode == 0) {
                        boolean accountChanged = responseBundle.getBoolean("account_changed", false);
                        LogUtils.logValue("YYClient login with SECURITY_VERIFY_PAY_PWD onOpSuccess, accountChanged=",
                                accountChanged, "xlog-login");
                        if (accountChanged) {
                            // When the server reports a changed account, the current linkd session
                            // is reset before connecting for uid.
                            client.linkdClient.resetSession();
                        }

                        LinkdClient connection = client.linkdClient;
                        ResultCallback10 linkdCallback = new ResultCallback10() {
                            @Override
                            public void onResult(Bundle responseBundle) {
                                int resultCode = responseBundle.getInt("result_code");
                                // The session end is recorded with the linkd connect result, not
                                // with the login result.
                                SessionStatManager.getInstance().markSessionEnd(resultCode, uid);
                                YYLog.info("xlog-login", "YYClient login with SECURITY_VERIFY_PAY_PWD connect linkd result:" + responseBundle);
                            }
                        };
                        connection.connectLinkd(uid, linkdCallback);
                        // Success is reported right after connectLinkd is called, without waiting
                        // for linkdCallback.
                        LiveServiceImpl.notifyLoginResult(resultSink, true, resultCode, null);
                        ColorReporter.instance.reportSuccess(requestId);
                    } else {
                        YYLog.error("xlog-login", "YYClient login with SECURITY_VERIFY_PAY_PWD onOpFailed:" + resultCode);
                        SessionStatManager.getInstance().markSessionEnd(resultCode, uid);
                        LiveServiceImpl.notifyLoginResult(resultSink, false, resultCode, sResultData);
                        String error_back = StringConcat2.concat("loginWithSecurityVerifyPayPwd()  data:", sResultData);
                        LinkedHashMap params = new LinkedHashMap();
                        try {
                            // The reporter may be absent, and then nothing is reported. A
                            // RemoteException from the report is dropped.
                            ILoginProtocolReporter iLoginProtocolReporter = ColorReporter.INSTANCE.getReporter();
                            if (iLoginProtocolReporter != null) {
                                iLoginProtocolReporter.reportLoginProtocol("failure", requestId, "lbs", resultCode, error_back, 0, params);
                            }
                        } catch (RemoteException ex) {
                        }
                    }
                }
            };

            api.modifyMessage(uid, requestCode, saltString, flags, pinListener);
        } else if (resultCode == 421) {
            // Code 421 returns the user id and the server data to resultSink as a JSON string.
            JSONObject obj = new JSONObject();

            try {
                obj.put("user_id", responseBundle.getInt("user_id"));
                obj.put("result_data", responseBundle.getString("result_data"));
            } catch (Exception ex) {
                // If building the JSON fails, the error is logged and the object keeps whatever
                // was put before the failure.
                ExceptionLogger.log("YYClient login with SECURITY_VERIFY_PIN_CODE onOpFailed exception:", ex, "xlog-login");
            }

            YYLog.info("xlog-login",
                    StringBuilderUtil.of("YYClient with login SECURITY_VERIFY_PIN_CODE onOpFailed:", resultCode, "data:")
                    .append(obj.toString()).toString());
            SessionStatManager.getInstance().markSessionEnd(resultCode, uid);
            String userInfo = obj.toString();
            LiveServiceImpl.notifyLoginResult(resultSink, false, resultCode, userInfo);
            String error_back = "getPasswordSalt()  data:" + obj.toString();
            LinkedHashMap anyMap = new LinkedHashMap();

            try {
                ILoginProtocolReporter iLoginProtocolReporter = ColorReporter.INSTANCE.getReporter();
                if (iLoginProtocolReporter != null) {
                    iLoginProtocolReporter.reportLoginProtocol("failure", this.requestId, "lbs", resultCode, error_back, 0, anyMap);
                }
            } catch (RemoteException ex) {
            }
        } else {
            // Any other code, including the default 12, ends the session and fails without data.
            SessionStatManager.getInstance().markSessionEnd(resultCode, uid);
            LiveServiceImpl.notifyLoginResult(resultSink, false, resultCode, null);
            String error_back = "getPasswordSalt()";
            LinkedHashMap anyMap = new LinkedHashMap();

            try {
                ILoginProtocolReporter iLoginProtocolReporter = ColorReporter.INSTANCE.getReporter();
                if (iLoginProtocolReporter != null) {
                    iLoginProtocolReporter.reportLoginProtocol("failure", this.requestId, "lbs", resultCode, error_back, 0, anyMap);
                }
            } catch (RemoteException ex) {
            }
        }

    }
}

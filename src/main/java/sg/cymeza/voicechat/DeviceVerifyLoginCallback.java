/*
 * Handles the password-salt reply of a device-verified login, then chains two nested callbacks:
 * DeviceLoginResultCallback for the login reply and DeviceLinkdConnectCallback for the following
 * linkd connection. Both inner classes are non-static and read the outer fields. On success it
 * salts the password, clears the linkd address pool and sends the login request. Every failure
 * path ends the session stat for the login name, notifies the listener with the code, and then
 * reports "failure" to the login-protocol reporter when one is present.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class DeviceVerifyLoginCallback implements ResultCallback10 {
    public final LiveServiceImpl client;
    public final String password;
    public final String loginName;
    public final long appId;
    public final byte[] challenge;
    public final int flags;
    public final LoginResultListener callback;
    public final String token;

    public DeviceVerifyLoginCallback(LiveServiceImpl client, String password,
                                     String loginName, long appId, byte[] challenge,
                                     LoginResultListener callback, String token) {
        this.client = client;
        this.password = password;
        this.loginName = loginName;
        this.appId = appId;
        this.challenge = challenge;
        // Always -1; it is passed as the flags argument of the login request.
        flags = -1;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A missing code defaults to 12, which counts as failure because only 0 continues the
        // login.
        int resultCode = bundle.getInt("result_code", 12);
        byte[] arrayOfByte = bundle.getByteArray("salt");
        int saltLength;
        // A null salt is logged with length 0.
        if (arrayOfByte == null) {
            saltLength = 0;
        } else {
            saltLength = arrayOfByte.length;
        }
        YYLog.info("xlog-login", "YYClient doLogin with device verify get salt rescode(" + resultCode + ") len("
                + saltLength + ")");
        if (resultCode == 0) {
            // The salted password, not the plain one, is sent in the login request below.
            String passwordHash = IntParser.saltPassword(password, arrayOfByte);
            LinkdAddressPool linkdAddressPool = (LinkdAddressPool) client.userDataHolder.mNetworkData.getLinkdAddressPool();
            linkdAddressPool.clearAddresses();
            client.loginApi.sendFileMessage(loginName, appId, challenge, passwordHash, flags, new DeviceLoginResultCallback());
        } else {
            SessionStatManager.getInstance().markSessionEnd(resultCode, loginName);
            client.getClass();
            // The listener is told of the failure before the reporter is called, so a reporting
            // error cannot stop the notification.
            LiveServiceImpl.notifyLoginResult(callback, false, resultCode, null);
            String errorMessage = "getPasswordSalt() failure";
            LinkedHashMap extras = new LinkedHashMap();
            // A RemoteException from the reporter is swallowed, so the result already delivered
            // stands.
            try {
                ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                if (reporter != null) {
                    reporter.reportLoginProtocol("failure", token, "lbs", resultCode, errorMessage,
                            0, extras);
                }
            } catch (RemoteException remoteException) {
                // Ignored
            }
        }
    }

    // Inner class for device login result callback
    private class DeviceLoginResultCallback implements ResultCallback10 {
        @Override
        public void onResult(Bundle resultBundle) {
            // No default is given here, so per Bundle a missing code reads as 0 and takes the
            // success branch.
            int resultCode = resultBundle.getInt("result_code");
            if (resultCode == 0) {
                boolean accountChanged = resultBundle.getBoolean("account_changed", false);
                LogUtils.logValue("YYClient loginWithDeviceVerify onOpSuccess, accountChanged=",
                        accountChanged, "xlog-login");
                if (accountChanged) {
                    // The account state is cleared before the connect starts.
                    client.loginManager.clearAccountState();
                }
                // The connect result only ends the session stat and is logged; the listener is
                // told of success on the next lines without waiting for it.
                client.loginManager.connect(loginName,
                        new DeviceLinkdConnectCallback());
                client.getClass();
                LiveServiceImpl.notifyLoginResult(callback, true, 0, null);
                ColorReporter.INSTANCE.reportSuccess(token);
            } else if (resultCode == 421) {
                // For code 421 the user id and result data are wrapped in JSON; if a put throws,
                // the error is logged and the partly filled object is still sent.
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put("user_id", resultBundle.getInt("user_id"));
                    errorObj.put("result_data", resultBundle.getString("result_data"));
                } catch (Exception e) {
                    AppLogger.logError("YYClient loginWithDeviceVerify onOpFailed exception:", e, "xlog-login");
                }
                YYLog.info("xlog-login", "YYClient" + "loginWithDeviceVerify" + " onOpFailed:" + resultCode
                        + "data:" + errorObj.toString());
                SessionStatManager.getInstance().markSessionEnd(resultCode, loginName);
                String errorData = errorObj.toString();
                client.getClass();
                // The listener gets the JSON text as its error data.
                LiveServiceImpl.notifyLoginResult(callback, false, resultCode, errorData);
                String msg = "loginWithDeviceVerify() data:" + errorObj.toString();
                LinkedHashMap extras = new LinkedHashMap();
                try {
                    ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                    if (reporter != null) {
                        reporter.reportLoginProtocol("failure", token, "lbs", resultCode, msg,
                                0, extras);
                    }
                } catch (RemoteException remoteException) {
                    // Ignored
                }
            } else {
                // Any other nonzero code forwards the raw result data, which may be null if the
                // bundle lacks it.
                String errorData = resultBundle.getString("result_data");
                YYLog.info("xlog-login", "YYClient" + " loginWithDeviceVerify" + " onOpFailed:" +
                        resultCode + ", data=" + errorData);
                SessionStatManager.getInstance().markSessionEnd(resultCode, loginName);
                client.getClass();
                LiveServiceImpl.notifyLoginResult(callback, false, resultCode, errorData);
                String errorMessage = StringConcat2.concat("loginWithDeviceVerify() data:", errorData);
                LinkedHashMap extras = new LinkedHashMap();
                try {
                    ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                    if (reporter != null) {
                        reporter.reportLoginProtocol("failure", token, "lbs", resultCode, errorMessage,
                                0, extras);
                    }
                } catch (RemoteException remoteException) {
                    // Ignored
                }
            }
        }
    }

    // Inner class for device linkd connect callback
    private class DeviceLinkdConnectCallback implements ResultCallback10 {
        @Override
        public void onResult(Bundle resultBundle) {
            int resultCode = resultBundle.getInt("result_code");
            // The session stat is ended with the connect code, whether or not the connection
            // succeeded.
            SessionStatManager.getInstance().markSessionEnd(resultCode, loginName);
            YYLog.info("xlog-login", "YYClient loginWithDeviceVerify connect linkd result:" +
                    resultBundle);
        }
    }
}

/*
 * A runnable that sends one LBS auth request of type DEVICE_VERIFY, with PIN_CODE as the pin code
 * type. It passes the stored callback, token, timestamp and device ID, and fixes every other
 * argument to null, zero or false.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.PinCodeType;
import com.yy.sdk.proto.lbs.LoginLbsAuthType;

public final class PinCodeLoginTask implements Runnable {
    public final YYClient loginService;
    public final AccountSession callback;
    public final long timestamp;
    public final byte[] token;
    public final String deviceId;

    public PinCodeLoginTask(YYClient loginService, AccountSession callback, long timestamp, byte[] token, String deviceId) {
        this.loginService = loginService;
        this.callback = callback;
        this.timestamp = timestamp;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        // The token goes before the timestamp here, which is not the order the constructor takes
        // them in.
        loginService.requestLbsAuth(LoginLbsAuthType.DEVICE_VERIFY, callback, token, timestamp, null, deviceId, (byte)0, 0, false, PinCodeType.PIN_CODE.getValue(), (byte)0, 0);
    }
}

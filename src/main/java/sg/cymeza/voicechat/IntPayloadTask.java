package sg.cymeza.voicechat;

import com.yy.iheima.outlets.PinCodeType;
import com.yy.sdk.proto.lbs.LoginLbsAuthType;

/**
 * IYYClient code 9, run on the NETWORK executor: the PIN-code security-verify LBS auth for the given
 * number, with the PIN payload as token; the outcome reaches the caller through the callback.
 */
public final class IntPayloadTask implements Runnable {
    public final YYClient client;
    public final AccountSession callback;
    public final byte[] payload;
    public final int value;
    public final byte mode;

    public IntPayloadTask(YYClient client, AccountSession callback, byte[] payload, int value, byte mode) {
        this.client = client;
        this.callback = callback;
        this.payload = payload;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        client.requestLbsAuth(LoginLbsAuthType.SECURITY_VERIFY_PIN_CODE, callback, payload, 0L, String.valueOf(value), null, mode, value, false, PinCodeType.PIN_CODE.getValue(), (byte) 0, 0);
    }
}

/*
 * Runnable that performs a pin-code login. It asks the client for a pin-code proof for the session
 * and, when one comes back, sends it with the nonce, payload and flags over the client's login
 * channel, with a PinCodeLoginCallback bound to the same client, session and proof.
 */
package sg.cymeza.voicechat;

public final class LoginTask2 implements Runnable {
    public final byte flags;
    public final SdkClient client;
    public final AccountSession credentials;
    public final long nonce;
    public final byte[] payload;

    public LoginTask2(SdkClient client, AccountSession credentials, long nonce, byte[] payload, byte flags) {
        this.client = client;
        this.credentials = credentials;
        this.nonce = nonce;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final void run() {
        SdkClient client = this.client;
        AccountSession credentials = this.credentials;
        String s = client.getPinCodeProof(credentials, "");
        // With a null proof nothing is sent and no callback is created.
        if (s != null) {
            AppLog.info("xlog-login", "YYClient doLogin with proveWithPinCode");
            PinCodeLoginCallback callback = new PinCodeLoginCallback(client, credentials, s);
            client.loginChannel.loginWithPinCode(s, nonce, payload, flags, callback);
        }
    }
}

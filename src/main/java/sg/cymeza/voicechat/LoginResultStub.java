/*
 * Binder-side stub that relays one login outcome to a LoginResultListener. A failure result is
 * passed straight to CallbackDispatcher9, and success is posted to its main handler. The delegate
 * is cleared after either callback, so the listener is released and later calls are no-ops.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public final class LoginResultStub extends LoginResultListener.LoginResultStub implements AccountSession {

    public LoginResultListener delegate;

    public LoginResultStub(LoginResultListener listener) {
        // Registers this object under the listener interface descriptor, so local binder lookups
        // return it directly.
        this.attachInterface(this, "com.yy.sdk.service.ILoginResultListener");
        this.delegate = listener;
    }

    @Override
    public void onLoginResult(int resultCode, String message) {
        CallbackDispatcher9.notifyFailure(this.delegate, resultCode, message);
        this.delegate = null;
    }

    @Override
    public void onOpSuccess() {
        LoginResultListener listener = this.delegate;
        if (listener != null) {
            CallbackDispatcher9.mainHandler.post(new OpSuccessRunnable(listener));
        } else {
            Handler h = CallbackDispatcher9.mainHandler;
        }
        this.delegate = null;
    }

}

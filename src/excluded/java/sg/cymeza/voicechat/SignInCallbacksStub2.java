/*
 * Passes the ISignInCallbacks descriptor string to its SignInCallbacksStub superclass.
 */
package sg.cymeza.voicechat;

public class SignInCallbacksStub2 extends SignInCallbacksStub {
    public SignInCallbacksStub2() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}

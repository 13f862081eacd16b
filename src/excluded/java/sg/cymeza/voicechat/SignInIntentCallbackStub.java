/*
 * Binder callback stub registered under the identity sign-in intent callback descriptor; it keeps
 * the PendingSignInResult it was created with.
 */
package sg.cymeza.voicechat;

public final class SignInIntentCallbackStub extends BinderCallbackBase {
    public final PendingSignInResult completionSource;

    public SignInIntentCallbackStub(PendingSignInResult completionSource) {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
        this.completionSource = completionSource;
    }
}

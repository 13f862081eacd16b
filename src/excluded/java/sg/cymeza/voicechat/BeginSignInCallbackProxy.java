/*
 * Pairs a TaskCompletionSource with a SignInResultStub created for the IBeginSignInCallback
 * interface descriptor.
 */
package sg.cymeza.voicechat;

public final class BeginSignInCallbackProxy extends SignInResultStub {
    public final TaskCompletionSource callback;

    public BeginSignInCallbackProxy(TaskCompletionSource callback) {
        super("com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback");
        this.callback = callback;
    }
}

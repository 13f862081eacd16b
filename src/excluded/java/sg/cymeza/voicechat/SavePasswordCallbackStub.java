/*
 * Status callback stub registered under the identity save-password callback descriptor; it keeps
 * the given TaskCompletionSource for completing results.
 */
package sg.cymeza.voicechat;

public final class SavePasswordCallbackStub extends StatusCallbackStub {
    public final TaskCompletionSource callbackDelegate;

    public SavePasswordCallbackStub(TaskCompletionSource delegate) {
        super("com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback");
        this.callbackDelegate = delegate;
    }
}

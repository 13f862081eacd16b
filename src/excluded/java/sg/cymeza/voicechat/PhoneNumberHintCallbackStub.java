/*
 * Callback stub registered under the phone-number-hint binder descriptor, keeping in owner the
 * task result source it reports to.
 */
package sg.cymeza.voicechat;

public final class PhoneNumberHintCallbackStub extends StatusCallbackStub3 {
    public final TaskResultSource owner;

    public PhoneNumberHintCallbackStub(TaskResultSource owner) {
        super("com.google.android.gms.auth.api.identity.internal.IGetPhoneNumberHintIntentCallback");
        this.owner = owner;
    }
}

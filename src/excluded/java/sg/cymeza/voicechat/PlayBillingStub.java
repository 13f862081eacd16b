package sg.cymeza.voicechat;

/**
 * Passes a billing message to MessageBuilder. Only the one-argument constructor yields an
 * instance.
 */
public final class PlayBillingStub extends MessageBuilder implements MessageBuilderApi {
    public PlayBillingStub() {
        super(noDefaultMessage());
    }

    public PlayBillingStub(com.google.android.gms.internal.play_billing.a message) {
        super(message);
    }

    // The no-argument form is unusable: it throws before the base constructor runs
    private static com.google.android.gms.internal.play_billing.a noDefaultMessage() {
        throw null;
    }
}

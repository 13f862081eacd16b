package sg.cymeza.voicechat;

/**
 * {@link MessageBuilder} that also acts as a {@link BillingCallback}.
 */
public final class BillingTaskAdapter extends MessageBuilder implements BillingCallback {

    /**
     * Constructs a new {@code BillingTaskAdapter} with the given builder state.
     *
     * @param builderState The state object from the Play Billing library.
     */
    public BillingTaskAdapter(com.google.android.gms.internal.play_billing.a builderState) {
        // Adds no fields or methods; the builder state goes straight to MessageBuilder.
        super(builderState);
    }

}

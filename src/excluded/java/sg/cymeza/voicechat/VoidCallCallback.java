/*
 * Consumer that discards produced values.
 */
package sg.cymeza.voicechat;

public final class VoidCallCallback extends DelegatingConsumer {
    @Override
    public final void onNewResult(int i, Object obj) {
        // Intermediate results are dropped; only a result whose status i marks it as last is
        // forwarded, carrying null.
        if (BaseConsumer.isLast(i)) {
            consumer.deliverResult(i, null);
        }
    }

    public VoidCallCallback(CallerContext callerContext) {
        super(callerContext);
    }
}

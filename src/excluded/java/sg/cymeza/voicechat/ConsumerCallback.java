/*
 * Adapts CallAction to ValueConsumer: call hands its argument to the consumer field, and does
 * nothing while that field is null.
 */
package sg.cymeza.voicechat;

public final class ConsumerCallback implements CallAction<Object> {
    public final ValueConsumer consumer = null;

    @Override
    public final void call(Object obj) {
        ValueConsumer localConsumer = this.consumer;
        if (localConsumer != null) {
            localConsumer.accept(obj);
        }
    }
}

/*
 * Runs a producer of T but gives the caller only a Void result.
 */
package sg.cymeza.voicechat;

public final class VoidCallAdapter<T> implements ImageProducer<Void> {
    public final ImageProducer<T> delegate;

    public VoidCallAdapter(ImageProducer<T> imageProducer) {
        delegate = imageProducer;
    }

    @Override
    public final void produce(CallerContext<Void> callerContext, ProducerContext producerContext) {
        // The wrapper consumes the delegate's output and forwards only the final notification,
        // with a null value.
        VoidCallCallback voidCallCallback = new VoidCallCallback(callerContext);
        delegate.produce(voidCallCallback, producerContext);
    }
}

/*
 * Runnable that hands one stored value to a ValueConsumer; AsyncCallableTask posts it to a Handler
 * so the consumer runs on that handler's thread.
 */
package sg.cymeza.voicechat;

public final class ResultDelivery implements Runnable {
    public final ValueConsumer consumer;
    public final Object value;

    public ResultDelivery(ValueConsumer consumer, Object value) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void run() {
        this.consumer.accept(this.value);
    }
}

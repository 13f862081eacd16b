/*
 * Cancellation callback that closes its pending consumer and notifies the consumer's delegate only
 * when closeAndMarkFinished returns true; a false result sends no notification.
 */
package sg.cymeza.voicechat;

public final class DeferredNotifier extends EmptyCallback {
    public final PostprocessingProducer.PendingConsumer listener;

    public DeferredNotifier(PostprocessingProducer.PendingConsumer listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancellationRequested() {
        PostprocessingProducer.PendingConsumer listener = this.listener;
        if (listener.closeAndMarkFinished()) {
            listener.delegate.notifyConsumer();
        }
    }
}

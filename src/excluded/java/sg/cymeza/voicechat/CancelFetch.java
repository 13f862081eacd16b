/*
 * Cancellation callback that forwards the context's cancel event to the DecodeTask it wraps.
 */
package sg.cymeza.voicechat;

public final class CancelFetch extends EmptyCallback {
    public final AsyncRequestTask<ChatMessage> task;

    public CancelFetch(DecodeTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        this.task.cancel();
    }
}

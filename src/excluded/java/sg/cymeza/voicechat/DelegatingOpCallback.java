package sg.cymeza.voicechat;

/**
 * Passes both results straight to the PendingCallback given at construction.
 */
public final class DelegatingOpCallback implements OpCallback {
    public final OpCallback delegate;

    public DelegatingOpCallback(OpCallbackRegistry.PendingCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onOpFailed(int errorCode) {
        delegate.onOpFailed(errorCode);
    }

    @Override
    public final void onOpSuccess() {
        delegate.onOpSuccess();
    }
}

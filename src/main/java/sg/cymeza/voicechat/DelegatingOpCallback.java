package sg.cymeza.voicechat;

/**
 * Passes both results straight to the listener given at construction.
 */
public final class DelegatingOpCallback implements OpResultListener2 {
    public final OpResultListener2 delegate;

    public DelegatingOpCallback(OpResultListener2 callback) {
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

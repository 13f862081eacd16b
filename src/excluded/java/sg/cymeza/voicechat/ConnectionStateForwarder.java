/*
 * Relays connection-state changes from ContextProvider: a change to disconnected calls
 * onSessionEnded on the provider's location callback, and a change to connected does nothing.
 */
package sg.cymeza.voicechat;

public final class ConnectionStateForwarder implements ContextProvider.Callback {
    public final ContextProvider presenter;

    public ConnectionStateForwarder(ContextProvider contextProvider) {
        this.presenter = contextProvider;
    }

    @Override
    public final void onStateChanged(boolean connected) {
        ContextProvider contextProvider = this.presenter;

        if (!connected) {
            contextProvider.locationCallbackProvider.get().onSessionEnded();
        }
    }
}

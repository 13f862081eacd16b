/*
 * Runnable that passes a stored response to the callback's onUIResponse on whatever thread runs
 * it, which is the main thread when RequestUICallback posts it.
 */
package sg.cymeza.voicechat.svcapi;

public final class RequestUICallbackRunnable implements Runnable {
    public final RequestUICallback callback;
    public final IProtocol protocol;

    public RequestUICallbackRunnable(IProtocol protocol, RequestUICallback callback) {
        this.callback = callback;
        this.protocol = protocol;
    }

    @Override
    public final void run() {
        this.callback.onUIResponse(protocol);
    }
}

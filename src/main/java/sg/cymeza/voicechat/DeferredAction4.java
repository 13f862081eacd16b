/*
 * Callback that waits until execute is invoked, then runs the source's initializer with the
 * source's context and the stored Subscriber.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class DeferredAction4 implements AppContextHolder3.Callback {

    public final DeferredLinkCallback source;
    public final Subscriber payload;

    public DeferredAction4(DeferredLinkCallback source, Subscriber payload) {
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void execute() {
        DeferredLinkCallback callback = source;
        callback.initializer.initialize(callback.context, payload);
    }
}

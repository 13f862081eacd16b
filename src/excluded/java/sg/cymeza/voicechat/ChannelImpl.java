/*
 * Bridges a finished coroutine to the wrapped channel: completion closes the channel normally, and
 * cancellation closes it with the failure.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ChannelImpl<E> extends DelegatingChannel implements FlowCollector<E> {
    public ChannelImpl(CoroutineContext coroutineContext, ReceiveChannel flow) {
        super(coroutineContext, flow);
    }

    @Override
    public final ChannelImpl getChannel() {
        return this;
    }

    @Override
    public final void onCancelled(Throwable th, boolean handled) {
        // The error goes to the context's exception handler only when close returns false and the
        // caller has not already handled it.
        if (!channel.close(th) && !handled) {
            CoroutineExceptions.handleException(this.context, th);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Unit unit = (Unit) obj;
        channel.close(null);
    }

    @Override
    public final boolean isFull() {
        return super.isFull();
    }
}

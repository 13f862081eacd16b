/*
 * Wraps a buffered channel inside a coroutine job. Every channel operation (send, trySend,
 * receive, poll, iteration, close, select and close handlers) goes straight to the delegate, so
 * the wrapper holds no channel state of its own. Cancellation also involves the job: cancelChannel
 * checks the job's state, supplies a default cause and calls F. F cancels the delegate channel and
 * then passes the same cause to the job's own D.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.JobCancellationException;

public class DelegatingChannel<E> extends u1<Unit> implements BufferedChannel2<E> {
    public final BufferedChannel2<E> delegate;

    /**
     * Passes the parent context and true to the job superclass. The delegate given here receives
     * every channel call afterwards.
     */
    public DelegatingChannel(CoroutineContext parentContext, bn0 bufferedChannel) {
        super(parentContext, true);
        this.delegate = bufferedChannel;
    }

    @Override
    public final Object receiveCatchingValue(CoroutineCallback<? super u51<? extends E>> continuation) {
        Object receiveResult = this.delegate.receiveCatchingValue(continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return receiveResult;
    }

    @Override
    public final Object trySend(E e) {
        return this.delegate.trySend(e);
    }

    @Override
    public final boolean close(Throwable th) {
        return this.delegate.close(th);
    }

    @Override
    public final Object receiveValue(CoroutineCallback<? super E> continuation) {
        return this.delegate.receiveValue(continuation);
    }

    @Override
    public final Object pollValue() {
        return this.delegate.pollValue();
    }

    @Override
    public final Object send(E e, CoroutineCallback<? super Unit> continuation) {
        return this.delegate.send(e, continuation);
    }

    @Override
    public final AsyncIterator<E> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public final boolean isClosedForReceive() {
        return this.delegate.isClosedForReceive();
    }

    @Override
    public final boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public final QueryCallback<u51<E>> selectOnReceiveCatching() {
        return this.delegate.selectOnReceiveCatching();
    }

    @Override
    public final void invokeOnClose(CloseHandler handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    public final void F(CancellationException cause) {
        // The delegate is cancelled before D runs, so the channel already refuses further traffic
        // when the job reacts to the cause.
        this.delegate.cancelChannel(cause);
        D(cause);
    }

    @Override
    public final void cancelChannel(CancellationException cause) {
        // If the job is already cancelled, a repeated call does nothing. The delegate is not
        // cancelled a second time.
        if (isCancelled()) {
            return;
        }
        if (cause == null) {
            // A null cause becomes a JobCancellationException whose message comes from H() and
            // whose job is this wrapper. F therefore always receives a non-null cause.
            cause = new JobCancellationException(H(), null, this);
        }
        F(cause);
    }
}

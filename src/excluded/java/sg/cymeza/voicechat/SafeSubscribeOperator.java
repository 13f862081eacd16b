package sg.cymeza.voicechat;

import rx.Subscriber;

import java.util.Arrays;

import rx.exceptions.CompositeException;

/**
 * Subscribe action that invokes the given observer's callbacks for every event
 * of a {@link rx.Observable} before forwarding the event to the downstream subscriber.
 *
 * <p>Exceptions thrown by the observer's callbacks are reported instead of
 * being forwarded as the original event.</p>
 *
 * @param <T> the type of items emitted by the source
 * @see SafeSubscribeOperator.SafeSubscriber
 */
public final class SafeSubscribeOperator<T> implements rx.Observable.OnSubscribe {

    /**
     * The source observable to subscribe to.
     */
    public final rx.Observable<T> source;

    /**
     * The observer callbacks invoked for each event.
     */
    public final Observer<? super T> operator;

    /**
     * Creates a SafeSubscribeOperator that wraps the given source observable
     * with the specified observer callbacks.
     *
     * @param source   the source observable to subscribe to
     * @param operator the observer callbacks to invoke
     */
    public SafeSubscribeOperator(rx.Observable source, ActionSubscriber2 operator) {
        this.source = source;
        this.operator = operator;
    }

    /**
     * Called when a subscriber subscribes. Wraps the downstream subscriber
     * in a {@link SafeSubscriber} and subscribes it to the source observable.
     *
     * @param o the downstream subscriber
     */
    @Override
    public final void call(Object o) {
        Subscriber<? super T> child = (Subscriber<? super T>) o;
        SafeSubscriber<T> safeSubscriber = new SafeSubscriber<>(child, operator);
        // Each subscription gets its own SafeSubscriber, so the done flag is never shared between
        // subscribers.
        source.unsafeSubscribe(safeSubscriber);
    }

    /**
     * A subscriber that invokes the observer callbacks before forwarding each event.
     *
     * <p>Exceptions thrown by {@link #actual} callbacks are caught and reported
     * via {@link Clock}.</p>
     *
     * @param <T> the type of items received
     */
    public static final class SafeSubscriber<T> extends Subscriber<T> {

        /**
         * Whether the sequence is done (completed or errored).
         */
        public boolean done;

        /**
         * The downstream subscriber to forward events to.
         */
        public final Subscriber<? super T> child;

        /**
         * The observer callbacks invoked for each event.
         */
        public final Observer<? super T> actual;

        /**
         * Creates a SafeSubscriber wrapping the given downstream subscriber.
         *
         * @param child  the downstream subscriber
         * @param actual the observer callbacks to invoke
         */
        public SafeSubscriber(Subscriber<? super T> child, Observer<? super T> actual) {
            super(child, true);
            this.child = child;
            this.actual = actual;
        }

        /**
         * Invokes {@link Observer#onCompleted()} and then completes the child.
         */
        @Override
        public final void onCompleted() {
            if (!done) {
                try {
                    actual.onCompleted();
                } catch (Throwable error) {
                    // If the onCompleted handler throws, the error is reported and the child is
                    // not completed. done stays false, so a later onCompleted calls the handler
                    // again.
                    Clock.reportError(error, this);
                    return;
                }
                done = true;
                child.onCompleted();
            }
        }

        /**
         * Invokes {@link Observer#onError(Throwable)} and then forwards the error.
         *
         * <p>If the handler itself throws, both the original and the handler's
         * exception are wrapped in a {@link rx.exceptions.CompositeException}.</p>
         */
        @Override
        public final void onError(Throwable error) {
            Observer child = this.child;
            // After a completion or an earlier error, any further error goes to the plugin handler
            // instead of the child.
            if (done) {
                rx.plugins.RxJavaHooks.onError(error);
                return;
            }
            // Set before calling the handler, so a re-entrant onError from the handler reaches the
            // plugin handler rather than the child a second time.
            done = true;
            try {
                actual.onError(error);
            } catch (Throwable handlerError) {
                // If this throws, the child receives neither the original error nor the composite.
                Clock.throwIfFatal(handlerError);
                // Combine the original error with the handler's error
                child.onError(new CompositeException(
                        Arrays.asList(new Throwable[]{error, handlerError})));
                return;
            }
            // If the handler didn't throw, forward the original error to the child
            child.onError(error);
        }

        /**
         * Invokes {@link Observer#onNext(Object)} and then forwards the item.
         */
        @Override
        public final void onNext(T item) {
            // Items that arrive after completion or an error are dropped without notice.
            if (!done) {
                try {
                    actual.onNext(item);
                } catch (Throwable error) {
                    // Report the error together with the emitted value
                    Clock.reportErrorWithValue(error, this, item);
                    // This item never reaches the child, but done stays false, so later items are
                    // still delivered.
                    return;
                }
                child.onNext(item);
            }
        }
    }
}

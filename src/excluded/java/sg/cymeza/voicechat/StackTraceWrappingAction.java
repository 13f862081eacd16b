/*
 * Wraps an action so that each object passed to call is wrapped in a StackTraceSubscriber before
 * it reaches the delegate action. The wrapper forwards completion unchanged. On error, it attaches
 * an AssemblyStackTraceException holding the string captured when this action was constructed,
 * then forwards the same Throwable.
 */
package sg.cymeza.voicechat;

import rx.exceptions.AssemblyStackTraceException;

public final class StackTraceWrappingAction<T> implements rx.z.z_2 {
    public final rx.z.z_2 delegate;
    public final String assemblyTrace;

    public StackTraceWrappingAction(rx.z.z_2 rootAction) {
        this.delegate = rootAction;
        // Captured once here, not on each call, so every wrapper this action creates carries the
        // same string.
        this.assemblyTrace = AssemblyTraces.capture();
    }

    @Override
    public final void call(Object t_) {
        // The argument must be an rx.z.y; anything else throws ClassCastException before the
        // delegate runs.
        rx.z.y subscriber = (rx.z.y) t_;
        StackTraceSubscriber stackTraceSubscriber = new StackTraceSubscriber(subscriber, this.assemblyTrace);
        this.delegate.call(stackTraceSubscriber);
    }

    public static final class StackTraceSubscriber implements rx.z.y {
        public final String assemblyTrace;
        public final rx.z.y delegate;

        public StackTraceSubscriber(rx.z.y child, String assemblyTrace) {
            this.delegate = child;
            this.assemblyTrace = assemblyTrace;
        }

        @Override
        public final void onCompleted() {
            this.delegate.onCompleted();
        }

        @Override
        public final void onError(Throwable e) {
            // The delegate receives the original Throwable, with the trace attached to it, not a
            // new exception.
            new AssemblyStackTraceException(this.assemblyTrace).attachTo(e);
            this.delegate.onError(e);
        }
    }
}

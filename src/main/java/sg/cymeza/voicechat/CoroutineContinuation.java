package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

/** A suspend function's state machine frame that keeps its context and its intercepted form. */
public abstract class CoroutineContinuation extends CompletionContinuation {
    private final CoroutineContext context;
    public CoroutineCallback<Object> interceptedContinuation;

    @SuppressWarnings("unchecked")
    public CoroutineContinuation(CoroutineCallback completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    @SuppressWarnings("unchecked")
    public CoroutineContinuation(CoroutineCallback completion, CoroutineContext context) {
        super((CoroutineCallback<Object>) completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        if (context == null) {
            throw new IllegalStateException("context of " + this + " is not set");
        }
        return context;
    }

    @Override
    protected void releaseIntercepted() {
        interceptedContinuation = this;
    }
}

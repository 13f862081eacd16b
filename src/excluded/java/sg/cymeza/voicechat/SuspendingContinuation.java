/*
 * Continuation object for a SuspendingBlock. invokeSuspend records the resumed result, marks label
 * and calls the block's invoke with this object, so the block can read the result and label stored
 * here.
 */
package sg.cymeza.voicechat;

/** Continuation used when calling {@link SuspendingBlock#invoke}. */
public final class SuspendingContinuation extends CoroutineContinuation {

    public Object result;

    public int label;
    public SuspendingBlock stateMachine;
    public ContinuationState continuationState;

    public SuspendingContinuation(SuspendingBlock<Object> block, CoroutineCallback<? super SuspendingContinuation> completion) {
        super(completion);
        delegate = block;
    }

    public final SuspendingBlock<Object> delegate;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits unchanged before the block is
        // entered again.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(this);
    }
}

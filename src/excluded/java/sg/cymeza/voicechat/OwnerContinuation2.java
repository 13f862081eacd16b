/*
 * Continuation state for InviteUsersPkFetcher.collect. Resuming stores the result, sets the sign
 * bit of label and calls collect again with this continuation.
 */
package sg.cymeza.voicechat;

public final class OwnerContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final InviteUsersPkFetcher fetcher;

    public OwnerContinuation2(InviteUsersPkFetcher fetcher, CoroutineCallback<? super OwnerContinuation2> continuation) {
        super((CoroutineCallback) continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption of the same continuation, not a fresh call to
        // collect.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.collect(null, this);
    }
}

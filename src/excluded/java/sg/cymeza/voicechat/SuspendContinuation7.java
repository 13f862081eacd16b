/*
 * Continuation that holds a pullCallStatus call on the captured repository across a suspension,
 * storing the resumed result and re-entering that method with itself when resumed.
 */
package sg.cymeza.voicechat;

public final class SuspendContinuation7 extends ContinuationImpl {
    public int label;
    public Object result;
    public final CallSessionRepository this$0;

    public SuspendContinuation7(CallSessionRepository callSessionRepository, CoroutineCallback<? super SuspendContinuation7> coroutineCallback) {
        super(coroutineCallback);
        this.this$0 = callSessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and leaves the lower bits unchanged, so the re-entered
        // pullCallStatus can tell this continuation is resuming.
        this.label |= Integer.MIN_VALUE;
        String tag = CallSessionRepository.TAG;
        return this.this$0.pullCallStatus(0, null, this);
    }
}

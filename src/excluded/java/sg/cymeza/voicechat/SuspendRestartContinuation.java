/*
 * Coroutine continuation for RetryJoinOwner.restart: when resumed it stores the incoming result
 * and calls restart again, passing 0, null and itself.
 */
package sg.cymeza.voicechat;

public final class SuspendRestartContinuation extends CoroutineContinuation {
    public final RetryJoinOwner owner;
    public int pendingState;
    public int result;
    public RetryJoinOwner savedIndex;
    public Object stateLabel;

    public SuspendRestartContinuation(RetryJoinOwner retryJoinOwner, CoroutineCallback<? super SuspendRestartContinuation> callback) {
        super((CoroutineCallback) callback);
        this.owner = retryJoinOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.stateLabel = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so 2 becomes
        // 0x80000002.
        this.pendingState |= Integer.MIN_VALUE;
        return RetryJoinOwner.restart(this.owner, 0, null, this);
    }
}

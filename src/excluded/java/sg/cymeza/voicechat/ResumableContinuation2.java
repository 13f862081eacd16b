/*
 * Continuation for OwnerBanInfoRepo.fetchBanInfo that stores the result on resume and calls
 * fetchBanInfo again with itself, so the suspended call can carry on.
 */
package sg.cymeza.voicechat;

public final class ResumableContinuation2 extends CoroutineContinuation {
    public Object result;
    public final OwnerBanInfoRepo owner;
    public int resumeState;

    public ResumableContinuation2(OwnerBanInfoRepo ownerBanInfoRepo, CoroutineCallback<? super ResumableContinuation2> coroutineCallback) {
        super((CoroutineCallback) coroutineCallback);
        this.owner = ownerBanInfoRepo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resumeState to mark a resumed call while keeping its lower bits.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.fetchBanInfo(0, null, this);
    }
}

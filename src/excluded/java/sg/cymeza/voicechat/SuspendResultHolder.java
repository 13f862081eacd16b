package sg.cymeza.voicechat;

// Continuation that resumes MicInviteRepository.loadInvites.
public final class SuspendResultHolder extends BaseContinuation {

    public Object result;
    public int state;
    public final MicInviteRepository owner;

    public SuspendResultHolder(MicInviteRepository repository, CoroutineCallback<? super SuspendResultHolder> continuation) {
        super((CoroutineCallback) continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state so that loadInvites treats this call as a resumption, as
        // Kotlin continuations do.
        state |= 0x80000000;
        return owner.loadInvites(this, null);
    }
}

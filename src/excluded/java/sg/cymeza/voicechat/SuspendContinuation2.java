/*
 * State for a suspending call that stores a label, the last result and an exception. On resume it
 * marks label and calls SuspendFunctions.call again with itself.
 */
package sg.cymeza.voicechat;

public final class SuspendContinuation2<T> extends CoroutineContinuation {
    public int label;
    public Object result;
    public Throwable exception;

    public SuspendContinuation2() {
        super(null);
        throw null;
    }

    public SuspendContinuation2(CoroutineCallback continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its lower bits as they were, so the value passed
        // to SuspendFunctions.call carries this mark.
        this.label |= Integer.MIN_VALUE;
        return SuspendFunctions.call(null, null, null, this);
    }
}

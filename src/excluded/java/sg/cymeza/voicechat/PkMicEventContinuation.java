/*
 * Continuation that, when resumed, stores the result, flags label and re-enters
 * PkMicEventHelper.handleGuestPkMicEvent with itself.
 */
package sg.cymeza.voicechat;

public final class PkMicEventContinuation extends CoroutineContinuation {
    public int label;
    public Object result;

    public PkMicEventContinuation() {
        super(null);
        throw null;
    }

    public PkMicEventContinuation(CoroutineCallback creator) {
        super(creator);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return PkMicEventHelper.handleGuestPkMicEvent(null, null, this);
    }
}

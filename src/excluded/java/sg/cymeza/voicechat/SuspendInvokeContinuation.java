/*
 * Continuation frame for NewUserTaskModel.invokeBlock. It stores the value it is resumed with,
 * then re-enters invokeBlock with itself, so that label and block carry the state across
 * suspensions.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class SuspendInvokeContinuation extends CoroutineContinuation {

    public int label;

    public Object result;

    public Function1 block;

    public SuspendInvokeContinuation(CoroutineCallback callback) {
        super(callback);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The re-entered invokeBlock reads the resumed value from here.
        this.result = obj;
        // Flags the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return NewUserTaskModel.invokeBlock(null, this);
    }
}

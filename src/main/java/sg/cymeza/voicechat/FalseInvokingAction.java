/*
 * Adapts a boolean callback into an action that always reports false when executed.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FalseInvokingAction implements Action3 {

    public final Function1 callback;

    public FalseInvokingAction(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // The value is boxed as Boolean.FALSE because Function1 takes an Object.
        callback.invoke(Boolean.FALSE);
    }
}

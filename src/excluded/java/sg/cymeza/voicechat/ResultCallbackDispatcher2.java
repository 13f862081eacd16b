/*
 * When executed, this action wraps itself in a ForwardingLambda and passes it to
 * TitanClientInfoManager.dispatch, keeping the manager and callback given at construction.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ResultCallbackDispatcher2 implements Action2 {
    public final TitanClientInfoManager manager;
    public final Function0 callback;

    public ResultCallbackDispatcher2(TitanClientInfoManager manager, OwnerInvokeLambda callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        TitanClientInfoManager.dispatch(new ForwardingLambda(this));
    }
}

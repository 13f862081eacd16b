/*
 * Adapts a Kotlin Function1 to Action1. Each call passes its argument to the wrapped function and
 * discards the return value.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class FunctionCallback2 implements Action1 {
    public final Function1 callback;

    public FunctionCallback2(FragmentObserverDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        this.callback.invoke(obj);
    }
}

/*
 * Adapts a Kotlin Function1 to ResultCallback5 by passing each accepted value straight to it.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class CallbackConsumer5 implements ResultCallback5 {
    public final int kind;
    public final Function1 callback;

    public CallbackConsumer5(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // All three branches make the same call, so kind has no effect, and the value returned by
        // invoke is dropped.
        switch (kind) {
            case 0: {
                callback.invoke(value);
                return;
            }
            case 1: {
                callback.invoke(value);
                return;
            }
            default:
                callback.invoke(value);
        }
    }
}

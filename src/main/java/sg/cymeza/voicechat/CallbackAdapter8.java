/*
 * Callback7 adapter that passes each result to the wrapped Function1. Both values of kind invoke
 * it the same way; the nonzero branch also reads LiveVideoPrepareFragment.initialFlag first.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;

public final class CallbackAdapter8 implements Callback7 {
    public final int kind;
    public final Function1 callback;

    public CallbackAdapter8(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        Function1 callback = this.callback;
        if (i != 0) {
            int i2 = LiveVideoPrepareFragment.initialFlag;
            callback.invoke(obj);
            return;
        }
        callback.invoke(obj);
    }
}

/*
 * Action3 whose execute invokes the stored callback with Boolean.TRUE on each call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAdapter implements Action3 {

    public final Function1 callback;

    public BooleanCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.invoke(Boolean.TRUE);
    }
}

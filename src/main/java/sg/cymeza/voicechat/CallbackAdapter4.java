/*
 * Adapts a Kotlin one-argument function to Callback7 by passing each result straight to it; the
 * function's return value is dropped.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class CallbackAdapter4 implements Callback7 {
    public final Function1 handler;

    public CallbackAdapter4(UiActionHandler handler) {
        this.handler = handler;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object p0) {
        this.handler.invoke(p0);
    }
}

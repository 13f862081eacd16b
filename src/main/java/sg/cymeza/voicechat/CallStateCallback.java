/*
 * Adapts a Kotlin one-argument function to Action1. Each call passes its argument unchanged to the
 * wrapped function and ignores the result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.call.com.CallStateViewComponent;

public final class CallStateCallback implements Action1 {
    public final Function1 callback;

    public CallStateCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        String tag = CallStateViewComponent.Companion.getModuleTag();
        this.callback.invoke(obj);
    }
}

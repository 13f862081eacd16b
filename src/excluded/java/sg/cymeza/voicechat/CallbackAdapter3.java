package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class CallbackAdapter3 implements Callback7 {
    public final Function1 callback;

    public CallbackAdapter3(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        int defaultValue = HomeChatHistoryFragment.DEFAULT_VALUE;

        Function1 callback = this.callback;
        // The wrapped function's return value is dropped, so it is called only for its effect.
        Object invokeResult = callback.invoke(result);

    }
}

package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.list.BasePostListFragment;

// Forwards results to a Kotlin function.
public final class FunctionCallbackAdapter implements Callback7 {

    public final Function1 callback;

    public FunctionCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Passes each result unchanged to the Kotlin function and discards its return value.
     */
    @Override
    public final void onResult(Object obj) {
        int ignored = BasePostListFragment.DEFAULT_VALUE;
        callback.invoke(obj);
    }
}

package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.detail.PostDetailFragment;

public final class CallbackConsumer4 implements ResultConsumer {

    public final Function1 callback;

    public CallbackConsumer4(Function1 callback) {
        this.callback = callback;
    }
    /**
     * Passes each result unchanged to the wrapped callback.
     */
    @Override
    public final void onResult(Object p1) {
        int i = PostDetailFragment.DEFAULT_FLAG3;
        callback.invoke(p1);
    }
}

/*
 * Adapts a Kotlin Function1 to Callback7 by passing each onResult value straight to the function
 * and discarding whatever it returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.detail.PostDetailFragment;

public final class ObserverAdapter4 implements Callback7 {

    public final Function1 callback;

    public ObserverAdapter4(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object t) {
        int flag = PostDetailFragment.DEFAULT_FLAG3;
        callback.invoke(t);
    }
}

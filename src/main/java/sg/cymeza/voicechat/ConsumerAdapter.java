/*
 * A Callback7 adapter that forwards each result unchanged to a Kotlin Function1 and discards the
 * function's return value.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class ConsumerAdapter implements Callback7 {
    /**
     * Must be non-null, because onResult invokes it without a check.
     */
    public final Function1 localCallback;

    public ConsumerAdapter(Function1 f) {
        this.localCallback = f;
    }

    @Override
    public final void onResult(Object result) {
        int defaultValue = HomeChatHistoryFragment.DEFAULT_PAGE_SIZE;
        this.localCallback.invoke(result);
    }
}

/*
 * Adapts a Kotlin Function1 to Callback7 by passing each result straight to invoke and ignoring
 * whatever it returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.notice.PostNoticeFragment;

public final class FunctionConsumer2 implements Callback7 {
    public final Function1 function;

    public FunctionConsumer2(Function1 function) {
        this.function = function;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        this.function.invoke(obj);
    }
}

/*
 * Adapts a Kotlin Function1 to Callback7: each result object goes to the function unchanged, and
 * the function's return value is dropped.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.notice.PostNoticeFragment;

public final class PostNoticeCallback implements Callback7 {
    public final Function1 action;

    public PostNoticeCallback(Function1 action) {
        this.action = action;
    }

    @Override
    public void onResult(Object obj) {
        this.action.invoke(obj);
    }
}

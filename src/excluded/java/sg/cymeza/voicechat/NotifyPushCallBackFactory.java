/*
 * Kotlin Function0 whose invoke returns a new PostRedPointManager$notifyPushCallBack$2$1 on every
 * call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.notice.PostRedPointManager$notifyPushCallBack$2$1;

public final class NotifyPushCallBackFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new PostRedPointManager$notifyPushCallBack$2$1();
    }
}

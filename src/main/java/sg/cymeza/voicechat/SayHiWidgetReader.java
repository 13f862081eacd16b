/*
 * No-argument Kotlin function that reads PostSayHiChatView.STATE_DEFAULT into a local and returns
 * Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.widget.PostSayHiChatView;

public final class SayHiWidgetReader implements Function0 {
    @Override
    public final Object invoke() {
        int stateDefault = PostSayHiChatView.STATE_DEFAULT;
        return Unit.INSTANCE;
    }
}

/*
 * Supplies, when invoked, a kotlin Pair of the fragment's first and last visible list positions.
 * The values are read at call time rather than at construction.
 */
package sg.cymeza.voicechat;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class HomeChatHistoryPairProvider implements Function0 {
    public final HomeChatHistoryFragment fragment;

    public HomeChatHistoryPairProvider(HomeChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return new Pair(this.fragment.firstVisiblePosition, this.fragment.lastVisiblePosition);
    }
}

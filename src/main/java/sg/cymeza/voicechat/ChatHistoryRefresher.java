/*
 * Kotlin callback that sends the chat history list back to its top and starts a refresh. It
 * scrolls the recycler view to position 0, switches the refresh layout into its refreshing state
 * and clears load-more. The argument is unboxed but does not change what happens, and the result
 * is always Unit.INSTANCE.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class ChatHistoryRefresher implements Function1 {
    public final HomeChatHistoryFragment fragment;

    public ChatHistoryRefresher(HomeChatHistoryFragment homeChatHistoryFragment) {
        this.fragment = homeChatHistoryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        HomeChatHistoryFragment homeChatHistoryFragment = this.fragment;
        // Nothing happens until the fragment's content exists and the recycler view has a layout manager.
        if (homeChatHistoryFragment.contentCreated) {
            RecyclerView recyclerView = homeChatHistoryFragment.chatRecyclerView;
            // A null recycler view and a view without a layout manager are treated alike: both
            // skip scrolling and the refresh-state changes.
            if ((recyclerView != null ? recyclerView.getLayoutManager() : null) != null) {
                if (recyclerView != null) {
                    RecyclerView.LayoutManager target = recyclerView.getLayoutManager();
                    if (target != null) {
                        target.scrollToPosition(0);
                    }
                }
                // The refresh layout field is read again before each call, and a null layout skips
                // only that call. Scrolling has already happened by then.
                MaterialRefreshLayout materialRefreshLayout = homeChatHistoryFragment.refreshLayout;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.setRefreshing(true);
                }
                MaterialRefreshLayout refreshLayout = homeChatHistoryFragment.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setLoadingMore(false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

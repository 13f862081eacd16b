/*
 * Connects the base layout's RefreshListener callbacks to a SwipeRefreshLayout. onRefresh marks an
 * idle layout that has a load-more listener as refreshing, which stops onNestedScroll from
 * starting a load-more. onLoadMore forwards to loadMore and its pending-load check.
 */
package sg.dalvadex.live.widget;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.common.refresh.RefreshListener;

public final class SwipeRefreshListener implements RefreshListener
{
    public final SwipeRefreshLayout layout;

    public SwipeRefreshListener(SwipeRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onRefresh()
    {
        int i = SwipeRefreshLayout.DEFAULT_VALUE;
        SwipeRefreshLayout refreshLayout = this.layout;

        LogFacade.info("SwipeRefreshLayout", "refreshData:mIsRefreshing=" + refreshLayout.isRefreshing);
        // The flag is set only when no refresh is running and a listener exists; otherwise the
        // call only logs.
        if (!refreshLayout.isRefreshing && refreshLayout.loadMoreListener != null)
        {
            refreshLayout.isRefreshing = true;
        }
    }

    @Override
    public final void onLoadMore()
    {
        int i = SwipeRefreshLayout.DEFAULT_VALUE;
        this.layout.loadMore();
    }
}

/*
 * Refresh layout that adds load-more on top of CommonSwipeRefreshLayout. onNestedScroll calls
 * loadMore when a downward scroll is left unconsumed by a target that cannot scroll further down,
 * load-more is enabled and no refresh is running. isLoadingMore and isRefreshing block repeated
 * requests. loadMore and SwipeRefreshListener raise them, and only setLoadingMore(false) and
 * setRefreshing(false) clear them. setLoadMoreListener installs the SwipeRefreshListener that ties
 * the base layout's callbacks to these flags.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.common.refresh.CircleProgressController;
import sg.cymeza.voicechat.common.refresh.CommonSwipeRefreshLayout;
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment;

public class SwipeRefreshLayout extends CommonSwipeRefreshLayout
{
    private static final String LOG = "SwipeRefreshLayout";
    public static final int DEFAULT_VALUE;

    public LoadMoreListener loadMoreListener;

    public boolean isLoadMoreEnabled = true;
    public boolean isLoadingMore;
    public boolean isRefreshing;

    static
    {
        DEFAULT_VALUE = 0;
    }


    public interface LoadMoreListener
    {
        void onLoadMore();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setRefreshProgressController(new CircleProgressController(context));
    }

    public final void setLoadMoreListener(PersonalRelationListFragment.LoadMoreCallback listener)
    {
        loadMoreListener = listener;
        // A fresh SwipeRefreshListener is installed with each listener, so the base layout's
        // refresh and load-more callbacks reach this instance.
        super.setRefreshListener(new SwipeRefreshListener(this));
    }

    public final void loadMore()
    {
        LogFacade.info(LOG, "loadMoreData:mIsLoadMoreIng=" + isLoadingMore);
        // Calls while a load is pending return at once. The flag is raised only when a listener
        // exists, so without one nothing is blocked.
        if (isLoadingMore)
        {
            return;
        }
        if (loadMoreListener != null)
        {
            loadMoreListener.onLoadMore();
            isLoadingMore = true;
        }
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("isCanLoadMore: dyUnconsumed=");
        sb.append(dyUnconsumed);
        sb.append(";mIsLoadEnable=");
        sb.append(isLoadMoreEnabled);
        sb.append("; mIsLoadMoreIng=");
        sb.append(isLoadingMore);
        sb.append("; mIsRefreshing=");
        sb.append(isRefreshing);
        LogFacade.info(LOG, sb.toString());

        // A positive dyUnconsumed with canScrollVertically(1) false means the user keeps pulling
        // past the bottom. Any other scroll goes to the base class.
        if (isLoadMoreEnabled && !isRefreshing && dyUnconsumed > 0 && !target.canScrollVertically(1))
        {
            LogFacade.info(LOG, "isUseNewLoadMore: true");
            loadMore();
        }
        else
        {
            LogFacade.info(LOG, "isUseNewLoadMore: false");
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    @Override
    public final void setLoadMoreEnable(boolean enable)
    {
        super.setLoadMoreEnable(enable);
        isLoadMoreEnabled = enable;
    }

    @Override
    public final void setLoadingMore(boolean mode)
    {
        // The base update and the flag reset run through runOnMainThread. Only false clears
        // isLoadingMore, and true leaves it as loadMore set it.
        ThreadUtils2.runOnMainThread(() -> {
            super.setLoadingMore(mode);
            if (!mode)
            {
                isLoadingMore = false;
            }
        });
    }

    @Override
    public final void setRefreshing(boolean refreshing)
    {
        // Only false clears isRefreshing; SwipeRefreshListener sets it to true.
        ThreadUtils2.runOnMainThread(() -> {
            super.setRefreshing(refreshing);
            if (!refreshing)
            {
                isRefreshing = false;
            }
        });
    }
}

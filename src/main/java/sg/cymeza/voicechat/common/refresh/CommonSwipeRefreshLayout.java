package sg.cymeza.voicechat.common.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that also loads more when its content is scrolled past the bottom.
 * Refresh can be switched off on its own, so load-more keeps working without pull-to-refresh.
 */
public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Run when an indicator animation ends. */
    public interface EndAction {
        void run();
    }

    private RefreshListener refreshListener;
    private RefreshProgressController progressController;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            RefreshListener listener = refreshListener;
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setRefreshProgressController(RefreshProgressController controller) {
        this.progressController = controller;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /** Turning refresh on from code starts a refresh as a pull does: the listener is told. */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean starts = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        RefreshListener listener = refreshListener;
        if (starts && listener != null) {
            listener.onRefresh();
        }
    }

    /** Marks a load-more as running or finished; a new one starts only after it finished. */
    public void setLoadingMore(boolean loading) {
        this.loadingMore = loading;
    }

    /** With refresh switched off the content counts as scrollable upward, so no pull starts. */
    @Override
    public boolean canChildScrollUp() {
        return !refreshEnabled || super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        RefreshListener listener = refreshListener;
        if (listener != null && loadMoreEnabled && !loadingMore && !isRefreshing()
                && dyUnconsumed > 0 && !target.canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}

/*
 * Forwards the refresh widget's pull-to-refresh and load-more events straight to the search list
 * fragment and adds no logic of its own.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.dalvadex.live.search.fragment.BaseSearchListFragment;

public final class SearchListRefreshListener extends SimpleRefreshListener {
    /**
     * Receives both events and is held for the listener's whole lifetime.
     */
    public final BaseSearchListFragment fragment;

    public SearchListRefreshListener(BaseSearchListFragment baseSearchListFragment) {
        this.fragment = baseSearchListFragment;
    }
    @Override
    public void onLoadMore() {
        this.fragment.onLoadMore();
    }
    @Override
    public void onRefresh() {
        this.fragment.onRefresh();
    }
}

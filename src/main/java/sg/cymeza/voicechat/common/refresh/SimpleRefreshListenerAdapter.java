/*
 * Exposes a SimpleRefreshListener as a plain RefreshListener by forwarding each callback to it
 * unchanged. The wrapped listener must be non-null, since neither method checks it.
 */
package sg.cymeza.voicechat.common.refresh;

/**
 * Adapter of RefreshListener.
 */
public final class SimpleRefreshListenerAdapter implements RefreshListener {

    public final SimpleRefreshListener listener;

    public SimpleRefreshListenerAdapter(SimpleRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLoadMore() {
        listener.onLoadMore();
    }

    @Override
    public final void onRefresh() {
        listener.onRefresh();
    }
}

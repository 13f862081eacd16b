package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment;
import sg.dalvadex.live.gift.newpanel.GiftTabPageListener;

/** Runs once a page chosen by the user has resumed: selects that page's first gift unless the move was programmatic. */
public final class PageSelectedCallback implements Runnable {
    public final GiftTabPageListener listener;
    public final int position;

    public PageSelectedCallback(GiftTabPageListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        GiftPanelTabFragment.GiftPagerAdapter adapter = listener.fragment.getAdapter();
        if (adapter == null || adapter.getScrolling()) {
            return;
        }
        adapter.selectFirstItem(position);
    }
}

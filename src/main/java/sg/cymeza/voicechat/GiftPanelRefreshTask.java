package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView;
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment;

/**
 * Resets only the fragment at position 0 to its first page, and only if it is a gift tab.
 */
public final class GiftPanelRefreshTask implements Runnable {
    public final GiftPanelCenterView panel;

    public GiftPanelRefreshTask(GiftPanelCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (this.panel.getAdapter() == null) {
            return;
        }
        Fragment fragment = this.panel.getAdapter().getFragmentAt(0);
        if (fragment instanceof GiftPanelTabFragment) {
            ((GiftPanelTabFragment) fragment).resetToFirstPage();
        }
    }
}

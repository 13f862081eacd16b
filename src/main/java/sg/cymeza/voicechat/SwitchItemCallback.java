package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView;
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment;

/** Runs once the chosen tab page has resumed and scrolls that tab to the requested gift. */
public final class SwitchItemCallback implements Runnable {
    public final GiftPanelCenterView view;
    public final int position;
    public final int giftId;

    public SwitchItemCallback(GiftPanelCenterView view, int position, int giftId) {
        this.view = view;
        this.position = position;
        this.giftId = giftId;
    }

    @Override
    public void run() {
        GiftPanelCenterView.TabPagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        Fragment fragment = adapter.findFragment(adapter.getItemId(position));
        if (fragment instanceof GiftPanelTabFragment) {
            ((GiftPanelTabFragment) fragment).scrollToGift(giftId);
        } else {
            LogFacade.warn("GiftPanelView", "switch to tab " + position + " found no tab page for gift " + giftId);
        }
    }
}

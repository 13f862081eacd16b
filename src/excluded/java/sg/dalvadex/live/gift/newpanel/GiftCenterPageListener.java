/*
 * Reacts to page swipes in the center gift pager. Each selected page is stored as the center
 * view's current tab and sent to the panel controller as the selected tab id. Unless a targeted
 * switch is in progress, a default gift selection follows. The controller is looked up from the
 * view on every call, so nothing past the tab update happens while no controller is found.
 */
package sg.dalvadex.live.gift.newpanel;

import androidx.viewpager2.widget.ViewPager2;

import sg.cymeza.voicechat.CollectionHelper;
import sg.cymeza.voicechat.DeferredTaskRunnable;
import sg.cymeza.voicechat.GiftPanelLocator;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;

public final class GiftCenterPageListener extends ViewPager2.OnPageChangeCallback {
    public final GiftPanelCenterView centerView;

    public GiftCenterPageListener(GiftPanelCenterView giftPanelCenterView) {
        super();
        this.centerView = giftPanelCenterView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        unnamed.LogHelper.logInt("onPageSelected = ", position, "GiftPanelCenterView");
        GiftPanelCenterView centerView = this.centerView;
        // Stored before the controller check, so the current tab stays in step with the pager even
        // when no controller exists.
        centerView.currentTab = position;
        GiftPanelView2 controller = GiftPanelLocator.findController(centerView);
        if (controller == null) {
            return;
        }
        GiftUtils.releaseQuietly(controller);
        controller.onPageChanged(1);
        GiftPanelCenterView.GiftTabAdapter adapter = centerView.tabAdapter;
        // Falls back to id 0 when the position has no tab, e.g. position 3 with three tabs, or an
        // empty tab list.
        controller.setSelectedTabId(!CollectionHelper.isEmpty(adapter.tabs) && position >= 0 && adapter.tabs.size() > position ? adapter.tabs.get(position).tabId : 0);
        // A tab change that picks its own item skips the default selection once.
        if (centerView.tabChanged) {
            centerView.tabChanged = false;
            return;
        }
        YYLog.info("GiftPanelCenterView", "selectFirstGift");
        centerView.selectTab(centerView.tabView.getSelectedIndex(), new DeferredTaskRunnable(centerView, 4));
        LogFacade.log("GiftPanelCenterView", "selectFirstGift");
    }
}

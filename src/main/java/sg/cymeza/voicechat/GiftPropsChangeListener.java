/*
 * Refreshes the gift panel's "more" pages when the user's virtual items change. It does nothing
 * unless the more-panel view, its content view, pager adapter and pager all exist. Change type 1
 * reloads the first parcel page found, and change type 2 re-requests data on the first props page
 * found. Any other change type is ignored.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.gift.newpanel.GiftMorePanelContentView;
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.gift.newpanel.morepanel.GiftMorePanelView;
import sg.dalvadex.live.gift.newpanel.morepanel.PanelParcelFragment;
import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment;
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification;

public final class GiftPropsChangeListener implements RoomMessageListener {

    public final GiftPanelComponent panelComponent;

    public GiftPropsChangeListener(GiftPanelComponent giftPanelComponent) {
        this.panelComponent = giftPanelComponent;
    }

    @Override
    public final void onVItemChanged(UserVItemChangeNotification userVItemChangeNtf) {
        GiftMorePanelView view = this.panelComponent.morePanelView;
        if (view != null) {
            GiftMorePanelContentView contentView = view.getContentView();
            if (!(contentView == null || contentView.getPagerAdapter() == null || contentView.getPager() == null)) {
                int changeType = userVItemChangeNtf.changeType;
                int i = 0;
                // Type 1 is handled in the else branch below. Type 2 is handled here.
                if (changeType != 1) {
                    if (changeType == 2) {
                        while (true) {
                            if (i >= contentView.getPagerAdapter().getCount()) {
                                break;
                            }
                            // Asks the adapter for the page object at position i. Pages are
                            // scanned in order until the first of the wanted type. For example,
                            // with three pages and the props page at index 1, index 0 is skipped
                            // and index 1 gets requestData(true).
                            Fragment object = (Fragment) contentView.getPagerAdapter().instantiateItem(contentView.getPager(), i);
                            if (object instanceof PanelPropsFragment) {
                                ((PanelPropsFragment) object).requestData(true);
                                break;
                            }
                            i++;
                        }
                    }
                } else {
                    while (i < contentView.getPagerAdapter().getCount()) {
                        Fragment object2 = (Fragment) contentView.getPagerAdapter().instantiateItem(contentView.getPager(), i);
                        if (object2 instanceof PanelParcelFragment) {
                            ((PanelParcelFragment) object2).loadData(true);
                            // Return has the same effect as the break above: only the first
                            // matching page is reloaded.
                            return;
                        }
                        i++;
                    }
                }
            }
        }
    }
}

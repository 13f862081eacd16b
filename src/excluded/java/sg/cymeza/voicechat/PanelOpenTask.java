/*
 * Runnable that opens one of three panels on a GiftPanelView2, chosen by the action string. The
 * gift action copies sub-type and position into the builder and shows the gift panel directly. The
 * tool and package actions first notify a ReadyListener2 looked up from the host activity's
 * component manager, then dismiss any dialog tagged RechargeManager on the current activity, then
 * pass a builder carrying a tab index to addOnItemListener. Any other action does nothing.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import sg.dalvadex.live.LiveVideoBaseActivity;

public final class PanelOpenTask implements Runnable {

    public final GiftPanelView2 callback;
    public final String uid;
    public final String action;
    public final int subType;
    public final int position;
    public final LiveVideoBaseActivity host;

    public PanelOpenTask(String str, String str2, GiftPanelView2 giftPanelView2, int i, int i2, LiveVideoBaseActivity liveVideoBaseActivity) {
        this.uid = str;
        this.action = str2;
        this.callback = giftPanelView2;
        this.subType = i;
        this.position = i2;
        this.host = liveVideoBaseActivity;
    }

    @Override
    public final void run() {
        String str = this.uid;
        int i = 0;
        GiftPanelParams.Builder newGiftTabBuilder = GiftTabs.newGiftTabBuilder(0, str);
        String str2 = this.action;
        // The action is switched on hashCode and then confirmed with equals: openToolPanel maps to
        // 0, openGiftPanel to 1, openPackagePanel to 2, and anything else, including a hash
        // collision, to -1.
        int hashCode = str2.hashCode();
        if (hashCode != -602121182) {
            if (hashCode != 384457610) {
                if (hashCode == 1343880392 && str2.equals("openPackagePanel")) {
                    i = 2;
                } else {
                    i = -1;
                }
            } else if (str2.equals("openGiftPanel")) {
                i = 1;
            } else {
                i = -1;
            }
        } else if (!str2.equals("openToolPanel")) {
            i = -1;
        }
        GiftPanelView2 giftPanelView2 = this.callback;
        // Cases 0 and 2 fall through to the shared path below. Case 1 returns after showing the
        // gift panel, and -1 returns without doing anything.
        if (i != 0) {
            if (i == 1) {
                newGiftTabBuilder.subType = this.subType;
                newGiftTabBuilder.position = this.position;
                giftPanelView2.showGiftPanel(newGiftTabBuilder.build());
                return;
            }
            if (i != 2) {
                return;
            }
        }
        // A missing ReadyListener2 is tolerated, and the panel still opens.
        ReadyListener2 readyListener = ((ComponentManager) this.host.getComponent()).get(ReadyListener2.class);
        if (readyListener != null) {
            readyListener.onReady();
        }
        boolean rechargeEnabled = ZLiveRechargeManager.enabled;
        Activity activity = AppUtils.getCurrentActivity();
        // Dismissal is skipped when there is no current activity or no FragmentActivity is found
        // for it.
        if (activity != null) {
            androidx.fragment.app.FragmentActivity fragmentActivity = ActivityHelper.findFragmentActivity(activity);
            if (fragmentActivity != null) {
                DialogFragmentHelper.dismissDialog(fragmentActivity.getSupportFragmentManager(), "RechargeManager");
            }
        }
        // The package panel gets tab 0. The only other action that reaches here, openToolPanel,
        // gets tab 1.
        newGiftTabBuilder.tab = !str2.equals("openPackagePanel") ? 1 : 0;
        giftPanelView2.addOnItemListener(newGiftTabBuilder.build());
    }
}

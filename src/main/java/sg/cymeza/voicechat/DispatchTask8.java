/*
 * Runnable with two jobs picked by type. Type 0 logs a settings key and runs a settings group
 * sync; any other type refreshes the adapter of a gift panel center view.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView;

public final class DispatchTask8 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchTask8(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                SettingChangeListener2 listener = (SettingChangeListener2) target;
                // getClass throws NullPointerException if the target is null, before anything is
                // logged or synced.
                listener.getClass();
                LogFacade.debug("ISettingHandler", "key=" + "Business".concat("group_v1") + "SettingGroupV1Handler ecdhe");
                SettingGroupSync.sync();
                break;
            default:
                // A target that is not a GiftPanelCenterView throws ClassCastException.
                GiftPanelCenterView giftPanelCenterView = (GiftPanelCenterView) target;
                int defaultIndex = GiftPanelCenterView.DEFAULT_INDEX;
                giftPanelCenterView.refreshAdapter();
                break;
        }
    }
}

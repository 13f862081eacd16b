/*
 * Listens to a gift combo view for one gift and one set of send details. onComboSend sends the
 * gift again while the combo is visible, updates the combo count and reports the send.
 * onComboFinish fails any pending send callback once and restarts the panel's callSession timer.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.ComboView;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;

public final class GiftComboCallback implements ComboView.ComboListener {
    public final VGiftInfoBean giftInfo;
    public final GiftSendInfo giftSource;
    public final GiftPanelComponent panel;

    public GiftComboCallback(GiftPanelComponent giftPanelComponent, GiftSendInfo giftSendInfo, VGiftInfoBean vGiftInfoBean) {
        this.panel = giftPanelComponent;
        this.giftSource = giftSendInfo;
        this.giftInfo = vGiftInfoBean;
    }

    @Override // sg.dalvadex.live.gift.ComboView.ComboListener
    public final void onComboFinish() {
        GiftPanelComponent giftPanelComponent = this.panel;
        ResultCallback22 callback = giftPanelComponent.sendCallback;
        if (callback != null) {
            // The pending callback gets onError, then the field is cleared so a later finish does
            // not call it again.
            callback.onError();
            giftPanelComponent.sendCallback = null;
        }
        giftPanelComponent.callSession.restartTimer();
    }

    @Override // sg.dalvadex.live.gift.ComboView.ComboListener
    public final void onComboSend() {
        GiftPanelComponent giftPanelComponent = this.panel;
        ComboView comboView = giftPanelComponent.comboView;
        // A send that arrives after the combo view is gone or hidden is ignored, so no gift goes
        // out.
        if (comboView == null || !comboView.isComboVisible()) {
            return;
        }
        // Each send works on the result of copy(), not on the stored giftSource.
        GiftSendInfo sendInfo = this.giftSource.copy();
        VGiftInfoBean giftInfo = this.giftInfo;
        // The quantity is 1 for a gift that is not a continuous send. For a continuous send it is
        // whatever getPanelHeight() returns.
        giftPanelComponent.sendGift(giftInfo, !GiftUtils.isContinuousSend(giftInfo) ? 1 : giftPanelComponent.getPanelHeight(), sendInfo);
        // The displayed combo number comes from callSession.state, read after sendGift has
        // returned.
        giftPanelComponent.comboView.setComboNum(giftPanelComponent.callSession.state);
        ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_18, sendInfo);
    }
}

/*
 * Result callback for the gift panel's spinner. onSuccess fades the spinner out, and onError stops
 * its animation and re-evaluates whether sending is still allowed.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.newpanel.GiftMorePanelBottomView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.dalvadex.live.gift.parcel.VParcelInfoBean;

public final class GiftSpinnerAnimator implements ResultCallback22 {
    public final GiftMorePanelBottomView panel;

    public GiftSpinnerAnimator(GiftMorePanelBottomView giftMorePanelBottomView) {
        this.panel = giftMorePanelBottomView;
    }

    @Override // sg.cymeza.voicechat.ResultCallback22
    public final void onError() {
        GiftMorePanelBottomView giftMorePanelBottomView = this.panel;
        // Stops any running spinner animation, including a fade that onSuccess started.
        giftMorePanelBottomView.getPanelBinding().spinner.animate().cancel();
        if (giftMorePanelBottomView.getSpinnerShown()) {
            VParcelInfoBean parcel = giftMorePanelBottomView.getSelectedParcel();
            if (parcel != null) {
                // Send stays enabled only if the parcel has stock beyond the selection. For
                // example, count 5 with 3 selected gives 2 > 0, so it is enabled, while 5 with 5
                // selected gives 0, so it is disabled.
                giftMorePanelBottomView.updateSendEnabled(parcel.count - giftMorePanelBottomView.getSelectedCount() > 0);
            }
        }
    }

    @Override // sg.cymeza.voicechat.ResultCallback22
    public final void onSuccess() {
        // Fades to fully transparent over 400 ms. The view is not removed.
        this.panel.getPanelBinding().spinner.animate().alpha(0.0f).setDuration(400L).start();
    }
}

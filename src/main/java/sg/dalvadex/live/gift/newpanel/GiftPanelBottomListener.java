/*
 * Drives the gift panel's bottom content from a result callback: success fades it out, and error
 * stops that fade and refreshes the spinner.
 */
package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.ResultCallback22;

public final class GiftPanelBottomListener implements ResultCallback22 {
    public final GiftPanelBottomView bottomView;

    public GiftPanelBottomListener(GiftPanelBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public final void onError() {
        GiftPanelBottomView giftPanelBottomView = this.bottomView;
        // Stops any running fade, so it cannot finish hiding the content after the error.
        giftPanelBottomView.binding.bottomContent.animate().cancel();
        giftPanelBottomView.refreshSpinnerState(GiftPanelBottomView.BottomRefreshReason.COMBO_HIDE);
    }

    @Override
    public final void onSuccess() {
        this.bottomView.binding.bottomContent.animate().alpha(0.0f).setDuration(400L).start();
    }
}

package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;

/** View binding. */
public final class GiftPanelBinding implements ViewBinding3 {
    public final View rootView;
    public final HorizontalGiftSpinner giftSpinner;

    public GiftPanelBinding(View rootView, HorizontalGiftSpinner giftSpinner) {
        this.rootView = rootView;
        this.giftSpinner = giftSpinner;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftPanelBinding bind(View root) {
        HorizontalGiftSpinner giftSpinner = BindingViews.require(R.id.horizontalGiftSpinner, root);
        return new GiftPanelBinding(root, giftSpinner);
    }
}

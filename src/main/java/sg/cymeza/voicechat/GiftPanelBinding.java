package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;

/** View binding for layout mw, the gift panel's bottom bar: the count spinner inside the bottom content. */
public final class GiftPanelBinding implements ViewBinding3 {
    public final View rootView;
    public final HorizontalGiftSpinner giftSpinner;
    public final View bottomContent;

    public GiftPanelBinding(View rootView, HorizontalGiftSpinner giftSpinner, View bottomContent) {
        this.rootView = rootView;
        this.giftSpinner = giftSpinner;
        this.bottomContent = bottomContent;
    }

    /** For a root already searched for its spinner; the bottom content is looked up here. */
    public GiftPanelBinding(View rootView, HorizontalGiftSpinner giftSpinner) {
        this(rootView, giftSpinner, BindingViews.<View>require(R.id.bottom_content, rootView));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftPanelBinding bind(View root) {
        HorizontalGiftSpinner giftSpinner = BindingViews.require(R.id.horizontalGiftSpinner, root);
        View bottomContent = BindingViews.require(R.id.bottom_content, root);
        return new GiftPanelBinding(root, giftSpinner, bottomContent);
    }
}

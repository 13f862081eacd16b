package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class GiftPanelBottomBinding implements ViewBinding3 {
    public final View rootView;
    public final UIDesignCommonButton btnGiftMorePanelBottomUse;
    public final HorizontalGiftSpinner spinner;

    public GiftPanelBottomBinding(View rootView, UIDesignCommonButton btnGiftMorePanelBottomUse, HorizontalGiftSpinner spinner) {
        this.rootView = rootView;
        this.btnGiftMorePanelBottomUse = btnGiftMorePanelBottomUse;
        this.spinner = spinner;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftPanelBottomBinding bind(View root) {
        UIDesignCommonButton btnGiftMorePanelBottomUse = BindingViews.require(R.id.btn_gift_more_panel_bottom_use, root);
        HorizontalGiftSpinner spinner = BindingViews.require(R.id.spinner, root);
        return new GiftPanelBottomBinding(root, btnGiftMorePanelBottomUse, spinner);
    }
}

/*
 * View binding holder for a detail panel layout, holding the constraint root plus its action
 * button, content container, scroll container and footer view, all passed in already inflated.
 * getRoot returns the constraint layout so that callers can attach the whole panel.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class DetailPanelBinding implements ViewBinding3 {
    public final UIDesignCommonButton actionButton;
    public final LinearLayout contentContainer;
    public final View footerView;
    public final ScrollView scrollContainer;
    public final ConstraintLayout rootView;

    public DetailPanelBinding(ConstraintLayout rootView, UIDesignCommonButton uIDesignCommonButton, LinearLayout linearLayout, ScrollView scrollView, View view) {
        this.rootView = rootView;
        this.actionButton = uIDesignCommonButton;
        this.contentContainer = linearLayout;
        this.scrollContainer = scrollView;
        this.footerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

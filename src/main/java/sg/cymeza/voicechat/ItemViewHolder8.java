/*
 * View binding for a layout made of a frame container, a design-system button and a row of
 * buttons. The container is the root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ItemViewHolder8 implements ViewBinding3 {
    public final UIDesignCommonButton actionButton;
    public final LinearLayout buttonRow;
    public final FrameLayout container;

    public ItemViewHolder8(FrameLayout frameLayout, UIDesignCommonButton uIDesignCommonButton, LinearLayout linearLayout) {
        this.container = frameLayout;
        this.actionButton = uIDesignCommonButton;
        this.buttonRow = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}

/*
 * Holds the views of a multi-mic gift-panel bar. bind looks up the mic container and the text view
 * by id under the given root and wraps all three. The root itself is what the binding exposes as
 * its view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView;

public final class GiftPanelMicViewHolder implements ViewBinding3 {
    public final LinearLayout container;
    public final GiftPanelMultiMicView micView;
    public final DrawableSizeTextView textView;

    public GiftPanelMicViewHolder(
            GiftPanelMultiMicView micView,
            DrawableSizeTextView drawableSizeTextView,
            LinearLayout linearLayout) {
        this.micView = micView;
        this.textView = drawableSizeTextView;
        this.container = linearLayout;
    }

    @Override
    public final View getView() {
        return this.micView;
    }

    /** Binds the multi-mic bar: its row of mic avatars and the text beside them. */
    public static GiftPanelMicViewHolder bind(GiftPanelMultiMicView root) {
        LinearLayout container = BindingViews.require(R.id.gift_panel_mic_container, root);
        DrawableSizeTextView textView = BindingViews.require(R.id.gift_panel_mic_text, root);
        // The constructor takes root, text view, container, which is not the order of the lookups
        // above.
        return new GiftPanelMicViewHolder(root, textView, container);
    }
}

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

    /**
     * Returns micView as the root view; container and textView are only held for access.
     */
    @Override
    public final View getView() {
        return this.micView;
    }
}

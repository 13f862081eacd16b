/*
 * View binding that pairs a LinearLayout with a DrawableSizeTextView label. getView returns the
 * LinearLayout, so it serves as the root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import sg.ixvalin.live.text.DrawableSizeTextView;

public final class LabeledViewHolder implements ViewBinding3 {
    public final LinearLayout container;
    public final DrawableSizeTextView label;

    @Override
    public final View getView() {
        return this.container;
    }

    public LabeledViewHolder(LinearLayout linearLayout, DrawableSizeTextView drawableSizeTextView) {
        this.container = linearLayout;
        this.label = drawableSizeTextView;
    }
}

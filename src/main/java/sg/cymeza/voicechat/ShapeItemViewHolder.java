/*
 * Holds the views of one item whose LinearLayout root contains a shaped container, two shaped text
 * views, a title and a subtitle, so binding code reaches them through fields. getRootView returns
 * that root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

public final class ShapeItemViewHolder implements ViewBinding3 {
    public final LinearLayout rootLayout;
    public final ShapeLinearLayout shapeContainer;
    public final ShapeTextView shapeTextA;
    public final ShapeTextView shapeTextB;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * titleText comes before subtitleText here, the reverse of the field order, so positional
     * callers must follow this list.
     */
    public ShapeItemViewHolder(LinearLayout rootLayout, ShapeLinearLayout shapeContainer, ShapeTextView
            shapeTextA, ShapeTextView shapeTextB, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.shapeContainer = shapeContainer;
        this.shapeTextA = shapeTextA;
        this.shapeTextB = shapeTextB;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRootView() {
        // The root passed in first is the view to attach for the whole item.
        return rootLayout;
    }
}

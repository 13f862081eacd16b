/*
 * View binding for a gift row: keeps the root constraint layout, an icon image and a title text,
 * and reports the layout as the root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GiftItemViewHolder implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;

    public GiftItemViewHolder(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.titleView = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View binding of the seat popup (layout i8): a root layout with the arrow below it and the arrow
 * above it, all set once in the constructor.
 */
public final class SeatItemBinding implements ViewBinding3 {

    public final LinearLayout rootView;
    public final ImageView ivPopArrow;
    public final ImageView ivPopArrowTop;

    public SeatItemBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = linearLayout;
        this.ivPopArrow = imageView;
        this.ivPopArrowTop = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

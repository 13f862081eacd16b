/*
 * View binding over a ConstraintLayout root that keeps the root and a title TextView. The
 * LinearLayout passed to the constructor is accepted but not stored.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintViewHolder implements ViewBinding3 {
    public final ConstraintLayout root;
    public final TextView titleView;

    public ConstraintViewHolder(ConstraintLayout root, LinearLayout contentLayout, TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

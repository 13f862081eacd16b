/*
 * View binding for a guest PK card. getRoot returns its root ConstraintLayout; it also holds a
 * close button, an avatar, two RowItemBinding panels, and title and subtitle text.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GuestPkCardBinding implements ViewBinding3 {
    public final ImageButton closeButton;
    public final ImageView avatarView;
    public final RowItemBinding leftPanel;
    public final RowItemBinding rightPanel;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order differs from the field order: root, close button, left panel, right
     * panel, avatar, title, subtitle. Callers must pass the arguments in this order.
     */
    public GuestPkCardBinding(ConstraintLayout constraintLayout, ImageButton imageButton, RowItemBinding rowItemBinding, RowItemBinding rightPanel, ImageView imageView, TextView textView, TextView subtitleText) {
        this.rootView = constraintLayout;
        this.closeButton = imageButton;
        this.leftPanel = rowItemBinding;
        this.rightPanel = rightPanel;
        this.avatarView = imageView;
        this.titleText = textView;
        this.subtitleText = subtitleText;
    }
}

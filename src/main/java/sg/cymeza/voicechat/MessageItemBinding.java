/*
 * View binding that holds references to the views of a message item layout. getRoot() returns its
 * root ConstraintLayout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MessageItemBinding implements ViewBinding3 {
    public final ImageView avatar;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout rootView;
    public final Space spacer;
    public final TextView title;

    /**
     * The parameter order differs from the field order: root, spacer, avatar, content layout,
     * footer layout, then title. Three parameters share the ConstraintLayout type, so a swap
     * between them would still compile.
     */
    public MessageItemBinding(ConstraintLayout constraintLayout, Space space, ImageView imageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView) {
        this.rootView = constraintLayout;
        this.spacer = space;
        this.avatar = imageView;
        this.contentLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.title = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

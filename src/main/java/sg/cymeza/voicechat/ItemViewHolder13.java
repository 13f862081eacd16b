/*
 * Holds the icon and label views of a layout rooted in a ConstraintLayout and returns that root
 * through getRootView; the constructor takes the root as its last argument.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewHolder13 implements ViewBinding3 {
    public final ImageView icon;
    public final TextView label;
    public final ConstraintLayout root;

    public ItemViewHolder13(ImageView imageView, TextView textView, ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
        this.icon = imageView;
        this.label = textView;
    }

    @Override // sg.cymeza.voicechat.ViewBinding3
    public final View getRootView() {
        return this.root;
    }
}

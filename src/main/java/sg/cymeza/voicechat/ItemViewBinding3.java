/*
 * Holds the views of one layout exactly as passed to the constructor: a ConstraintLayout root, an
 * avatar, two text views, an image view and an inner ConstraintLayout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

public final class ItemViewBinding3 implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYAvatar avatar;
    public final TextView nameText;
    public final ImageView iconView;
    public final TextView descText;
    public final ConstraintLayout contentLayout;

    /**
     * Stores each reference as given, with no null checks or view lookups.
     */
    public ItemViewBinding3(
            ConstraintLayout root,
            YYAvatar avatar,
            TextView nameText,
            ImageView iconView,
            TextView descText,
            ConstraintLayout contentLayout
    ) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.iconView = iconView;
        this.descText = descText;
        this.contentLayout = contentLayout;
    }

    /**
     * Returns the outer ConstraintLayout, not the inner content layout.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

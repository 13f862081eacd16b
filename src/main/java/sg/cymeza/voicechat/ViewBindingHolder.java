/*
 * View binding that holds a ConstraintLayout root, four ImageViews and a ShapeTextView label, and
 * exposes the root through getRoot. It only stores the views passed in.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeTextView;

public final class ViewBindingHolder implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final ShapeTextView label;

    /**
     * Stores the given references as they are, with no lookups or null checks.
     */
    public ViewBindingHolder(ConstraintLayout rootLayout2, ImageView leftIcon2, ImageView rightIcon2, ImageView topIcon2, ImageView bottomIcon2, ShapeTextView label2) {
        this.rootLayout = rootLayout2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.topIcon = topIcon2;
        this.bottomIcon = bottomIcon2;
        this.label = label2;
    }

    @Override
    public final View getRoot() {
        // The root is the ConstraintLayout itself, so callers attach or inspect this whole layout.
        return this.rootLayout;
    }
}

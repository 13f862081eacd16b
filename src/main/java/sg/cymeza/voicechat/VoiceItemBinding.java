/*
 * View binding for a voice list item. It holds the root ConstraintLayout, a ShapeLinearLayout and
 * an avatar image view, and getRoot returns the root for attaching to a parent.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;

public final class VoiceItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ShapeLinearLayout lineLayout;
    public final YYNormalImageView avatarImage;

    /**
     * Stores the given views as they are and does no lookup; callers must pass the views from the
     * same inflated layout.
     */
    public VoiceItemBinding(ConstraintLayout viewParent, ShapeLinearLayout lineLayout, YYNormalImageView avatarImage) {
        this.rootView = viewParent;
        this.lineLayout = lineLayout;
        this.avatarImage = avatarImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}

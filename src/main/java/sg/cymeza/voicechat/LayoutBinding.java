package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * View binding for a layout: a ConstraintLayout root, an image, four linear sections and an action
 * button. All references are fixed at construction, and getRoot returns the ConstraintLayout.
 */
public final class LayoutBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final LinearLayout bottomLayout;
    public final UIDesignCommonButton actionButton;
    public final LinearLayout footerLayout;
    public final YYNormalImageView imageView;
    public final LinearLayout middleLayout;
    public final LinearLayout topLayout;

    public LayoutBinding(ConstraintLayout root, YYNormalImageView imageView, LinearLayout topLayout,
                          LinearLayout middleLayout, LinearLayout bottomLayout, LinearLayout footerLayout,
                          UIDesignCommonButton actionButton) {
        this.root = root;
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

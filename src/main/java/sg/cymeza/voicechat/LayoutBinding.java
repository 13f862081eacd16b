package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * View binding of the guest PK exit dialog: a ConstraintLayout root, the PK icon, the two rows of
 * avatars of each side (blue, yellow) and the exit button. All references are fixed at
 * construction, and getRoot returns the ConstraintLayout.
 */
public final class LayoutBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final LinearLayout llYellowSideGroup1;
    public final UIDesignCommonButton btnExit;
    public final LinearLayout llYellowSideGroup2;
    public final YYNormalImageView ivPkIcon;
    public final LinearLayout llBlueSideGroup2;
    public final LinearLayout llBlueSideGroup1;

    public LayoutBinding(ConstraintLayout root, YYNormalImageView imageView, LinearLayout topLayout,
                          LinearLayout middleLayout, LinearLayout bottomLayout, LinearLayout footerLayout,
                          UIDesignCommonButton actionButton) {
        this.root = root;
        this.ivPkIcon = imageView;
        this.llBlueSideGroup1 = topLayout;
        this.llBlueSideGroup2 = middleLayout;
        this.llYellowSideGroup1 = bottomLayout;
        this.llYellowSideGroup2 = footerLayout;
        this.btnExit = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

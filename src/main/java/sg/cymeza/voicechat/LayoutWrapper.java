/*
 * Holds the views of one of two layouts, recorded in kind by the constructor used: 0 for a
 * RelativeLayout root with an avatar, a second RelativeLayout and a progress bar, 1 for a
 * ConstraintLayout root with two FrameLayouts and a prop update tip view. getRoot casts the shared
 * root back to the type its kind implies.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.dalvadex.live.gift.props.version.PropUpdateTipView;

public final class LayoutWrapper implements ViewBinding3 {
    public final int kind;
    public final ViewGroup root;
    public final View indicator;
    public final ViewGroup secondary;
    public final View container;

    public LayoutWrapper(RelativeLayout relativeLayout, YYAvatar yYAvatar, RelativeLayout secondary, MaterialProgressBar materialProgressBar) {
        this.kind = 0;
        this.root = relativeLayout;
        this.indicator = yYAvatar;
        this.secondary = secondary;
        this.container = materialProgressBar;
    }

    /**
     * In this form indicator is a FrameLayout and container is the tip view, so callers must check
     * kind before casting these fields.
     */
    public LayoutWrapper(ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout indicator, PropUpdateTipView propUpdateTipView) {
        this.kind = 1;
        this.root = constraintLayout;
        this.secondary = frameLayout;
        this.indicator = indicator;
        this.container = propUpdateTipView;
    }

    @Override
    public final View getRoot() {
        int kind = this.kind;
        ViewGroup root = this.root;
        if (kind != 0) {
            return (ConstraintLayout) root;
        }
        return (RelativeLayout) root;
    }
}

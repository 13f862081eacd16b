/*
 * Holds the views of the verification page under one ConstraintLayout root, including text views,
 * an action button, a GL surface, an avatar and a progress view. Fields are final and set once in
 * the constructor, and getRootView returns the root layout to satisfy ViewBinding3.
 */
package sg.cymeza.voicechat;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.ui.VerifyProgressView;

/**
 * View binding of the verification page.
 */
public final class VerifyViewHolder implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final UIDesignCommonButton actionButton;

    public final GLSurfaceView surfaceView;

    public final YYNormalImageView imageView;

    public final YYAvatar avatarView;

    public final VerifyProgressView progressView;

    public final TextView statusView;

    public final TextView hintView;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * Parameter order differs from field order, and four parameters share the TextView type, so
     * swapping subtitle, title, status or hint still compiles but binds the wrong view.
     */
    public VerifyViewHolder(ConstraintLayout rootView,
                            TextView subtitleView, TextView titleView,
                            UIDesignCommonButton actionButton,
                            TextView statusView, TextView hintView,
                            GLSurfaceView surfaceView,
                            YYAvatar avatarView, VerifyProgressView progressView,
                            YYNormalImageView imageView) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.statusView = statusView;
        this.hintView = hintView;
        this.surfaceView = surfaceView;
        this.avatarView = avatarView;
        this.progressView = progressView;
        this.imageView = imageView;
    }

    @Override // sg.cymeza.voicechat.ViewBinding3
    public View getRootView() {
        return this.rootView;
    }
}

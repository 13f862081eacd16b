/*
 * Holds the views of one item layout and exposes the ConstraintLayout root through
 * RootViewProvider. Besides the root, these are two avatars and two buttons.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class GuestPkItemHolder implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final YYAvatar avatar;
    public final UIDesignCommonButton primaryButton;
    public final UIDesignCommonButton secondaryButton;
    public final YYAvatar partnerAvatar;

    /**
     * The caller supplies all five views. The holder does no inflation or lookup itself and only
     * keeps the references.
     */
    public GuestPkItemHolder(ConstraintLayout rootView, YYAvatar avatar, UIDesignCommonButton primaryButton, UIDesignCommonButton secondaryButton, YYAvatar partnerAvatar) {
        this.rootLayout = rootView;
        this.avatar = avatar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.partnerAvatar = partnerAvatar;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

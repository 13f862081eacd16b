/*
 * Holds the views of an avatar layout: a FrameLayout root plus a YYAvatar and a YYNormalImageView.
 * getView() returns the root as the binding's view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

public final class AvatarViewHolder implements ViewBinding3 {
    public final FrameLayout root;

    public final YYAvatar avatar;

    public final YYNormalImageView imageView;

    public AvatarViewHolder(FrameLayout frameLayout, YYAvatar yYAvatar, YYNormalImageView yYNormalImageView) {
        this.root = frameLayout;
        this.avatar = yYAvatar;
        this.imageView = yYNormalImageView;
    }

    @Override
    public final View getView() {
        return this.root;
    }
}

/*
 * Holds the views of one list item inside a ConstraintLayout: an avatar, a badge icon, a cover
 * image, title and subtitle text, and an unread dot. All of them are set once through the
 * constructor and exposed as final fields. getRoot returns the ConstraintLayout so that callers
 * can attach the item as a whole.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uicustom.widget.DotView;
import sg.ixvalin.live.widget.SpanCompatTextView;

public final class AvatarItemBinding implements RootViewProvider {
    public final YYAvatar avatar;
    public final ImageView badgeIcon;
    public final YYNormalImageView coverImage;
    public final TextView subtitleText;
    public final SpanCompatTextView titleText;
    public final DotView unreadDot;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final ConstraintLayout root;

    /**
     * The parameters take the title before the subtitle, unlike the field declarations, and views
     * are matched by position, so callers must keep this order.
     */
    public AvatarItemBinding(ConstraintLayout root, YYAvatar avatar, ImageView badgeIcon, YYNormalImageView coverImage, SpanCompatTextView titleText, TextView subtitleText, DotView unreadDot) {
        this.root = root;
        this.avatar = avatar;
        this.badgeIcon = badgeIcon;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.unreadDot = unreadDot;
    }
}

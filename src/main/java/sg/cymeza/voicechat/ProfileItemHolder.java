/*
 * View-binding holder that keeps typed references to the views of one profile item laid out under
 * a LinearLayout root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.widget.SpanCompatTextView;
import sg.dalvadex.live.widget.StrokeTextView;

public final class ProfileItemHolder implements ViewBinding3 {
    public final YYImageView badgeImage;
    public final YYAvatar avatarView;
    public final YYNormalImageView frameImage;
    public final SpanCompatTextView nameText;
    public final LinearLayout root;
    public final LinearLayout infoLayout;
    public final StrokeTextView levelText;
    public final YYNormalImageView imageView;
    public final TextView countText;

    /**
     * Stores each argument as given, with no lookups or null checks. The parameter order differs
     * from the field order, so the image view comes second and the avatar last.
     */
    public ProfileItemHolder(LinearLayout rootView, YYNormalImageView imageView, YYNormalImageView frameImage,
                             YYImageView badgeImage, LinearLayout infoLayout, SpanCompatTextView nameText,
                             StrokeTextView levelText, TextView countText, YYAvatar avatarView) {
        this.root = rootView;
        this.imageView = imageView;
        this.frameImage = frameImage;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.levelText = levelText;
        this.countText = countText;
        this.avatarView = avatarView;
    }

    /**
     * Returns the LinearLayout passed first to the constructor.
     */
    @Override 
    public final View getRoot() {
        return root;
    }
}

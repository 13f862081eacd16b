/*
 * Groups a LinearLayout root with two SpanCompatTextView fields and two YYNormalImageView fields,
 * and returns that root through the ViewBinding3 contract.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.widget.SpanCompatTextView;

public final class ItemViewBinding2 implements ViewBinding3 {
    public final LinearLayout root;
    public final SpanCompatTextView titleView;
    public final SpanCompatTextView subtitleView;
    public final YYNormalImageView avatarView;
    public final YYNormalImageView badgeView;

    /**
     * Takes the views in field order and stores each one as given, without checks.
     */
    public ItemViewBinding2(LinearLayout root,
                                      SpanCompatTextView titleView,
                                      SpanCompatTextView subtitleView,
                                      YYNormalImageView avatarView,
                                      YYNormalImageView badgeView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

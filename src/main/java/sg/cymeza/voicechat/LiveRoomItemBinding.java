/*
 * View binding for a live-room list item. It keeps a ShapeConstraintLayout root plus avatar, frame
 * and level images and the count, level, name and tag texts, and getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;

public final class LiveRoomItemBinding implements ViewBinding3 {
    public final ShapeConstraintLayout rootView;
    public final YYNormalImageView avatarImage;
    public final DrawableSizeTextView countText;
    public final YYNormalImageView frameImage;
    public final DrawableSizeTextView levelText;
    public final YYNormalImageView levelImage;
    public final DrawableSizeTextView nameText;
    public final TextView tagText;

    /**
     * Arguments are stored by position, and several parameter names differ from their fields:
     * liveDuration fills levelText and nick fills tagText. A caller must follow the parameter
     * order, not the names.
     */
    public LiveRoomItemBinding(ShapeConstraintLayout rootView, YYNormalImageView imgAvatar, DrawableSizeTextView countText, YYNormalImageView frameImage, DrawableSizeTextView liveDuration, YYNormalImageView levelImage, DrawableSizeTextView nameText, TextView nick) {
        this.rootView = rootView;
        this.avatarImage = imgAvatar;
        this.countText = countText;
        this.frameImage = frameImage;
        this.levelText = liveDuration;
        this.levelImage = levelImage;
        this.nameText = nameText;
        this.tagText = nick;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

/*
 * Holds the views of a room item layout. The root ConstraintLayout contains a title, a cover
 * image, three avatars, three photos, badge and status icons, content and bottom-bar layouts, and
 * a scrolling text. The constructor stores each view as given, and getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.component.roompanel.view.SimpleScrollTextView;

public final class RoomSeatItemBinding implements ViewBinding3 {

    public final ConstraintLayout contentLayout;

    public final YYAvatar avatarOne;

    public final YYAvatar avatarThree;

    public final YYAvatar avatarTwo;

    public final ImageView badgeIcon;

    public final ConstraintLayout bottomBar;

    public final YYNormalImageView coverImage;

    public final SimpleScrollTextView marqueeText;

    public final YYNormalImageView photoOne;

    public final YYNormalImageView photoThree;

    public final YYNormalImageView photoTwo;

    public final ConstraintLayout rootView;

    public final ImageView statusIcon;

    public final TextView titleText;

    /**
     * Parameter order does not match field order, so pass views by this signature. For example,
     * titleText is second, the three photos follow badgeIcon, and marqueeText is last.
     */
    public RoomSeatItemBinding(ConstraintLayout rootView, TextView titleText, YYNormalImageView coverImage,
                               YYAvatar avatarOne, YYAvatar avatarTwo, YYAvatar avatarThree, ImageView badgeIcon,
                               YYNormalImageView photoOne, YYNormalImageView photoTwo, YYNormalImageView photoThree,
                               ImageView statusIcon, ConstraintLayout contentLayout, ConstraintLayout bottomBar,
                               SimpleScrollTextView marqueeText) {
        // Each argument is stored directly, with no null checks.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.avatarOne = avatarOne;
        this.avatarThree = avatarThree;
        this.avatarTwo = avatarTwo;
        this.badgeIcon = badgeIcon;
        this.bottomBar = bottomBar;
        this.coverImage = coverImage;
        this.marqueeText = marqueeText;
        this.photoOne = photoOne;
        this.photoThree = photoThree;
        this.photoTwo = photoTwo;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

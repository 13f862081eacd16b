/*
 * Holds the views of a room card item: the card root, an avatar frame, a background image, an
 * avatar image and two text views. bind looks up each child by id under the given root and casts
 * the root to CardView. getRoot returns that card, so it serves as the item's root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ItemBinding2 implements ViewBinding3 {
    public final CardView card;

    public final FrameLayout frame;

    public final ImageView image;

    public final YYNormalImageView avatarImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public ItemBinding2(
            CardView card, FrameLayout frame, ImageView image,
            YYNormalImageView avatarImage,
            TextView titleText, TextView subtitleText) {
        this.card = card;
        this.frame = frame;
        this.image = image;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return card;
    }

    /** Binds the views of layout fa, whose root is the card. */
    public static ItemBinding2 bind(View root) {
        // A root that is not a CardView throws ClassCastException; an id missing from the layout
        // leaves its field null, since findViewById returns null.
        return new ItemBinding2(
                (CardView) root,
                root.findViewById(R.id.room_avatar_frame),
                root.findViewById(R.id.room_bg_image),
                root.findViewById(R.id.room_avatar_image),
                root.findViewById(R.id.room_title_text),
                root.findViewById(R.id.room_subtitle_text));
    }

}

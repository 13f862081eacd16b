/*
 * A view binding that holds the already-created views of one item layout and exposes the
 * ConstraintLayout as its root. It does no inflation or view lookup itself: whoever builds it
 * passes in every child view. All fields are final, so binding a different layout needs a new
 * holder.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;

public final class MessageViewHolder implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final ImageView badge;
    public final ImageView flag;
    public final LinearLayout infoContainer;
    public final DrawableSizeTextView nameText;
    public final TextView timeText;
    public final TextView countText;
    public final LinearLayout bottomContainer;
    public final TextView contentText;
    public final YYNormalImageView coverImage;

    /**
     * Arguments are stored as given, with no null checks. Several parameters share a type, such as
     * timeText, countText and contentText, so passing them in the wrong order still compiles but
     * binds the wrong views.
     */
    public MessageViewHolder(ConstraintLayout rootLayout, ImageView icon, ImageView badge,
                              ImageView flag, LinearLayout infoContainer, DrawableSizeTextView nameText, TextView timeText,
                              TextView countText, LinearLayout bottomContainer, TextView contentText,
                              YYNormalImageView coverImage) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.badge = badge;
        this.flag = flag;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
        this.bottomContainer = bottomContainer;
        this.contentText = contentText;
        this.coverImage = coverImage;
    }

    /**
     * Returns the same object that was passed as rootLayout.
     */
    @Override
    public final View getRootView() {
        return rootLayout;
    }
}

/*
 * Holds direct references to the seven views of a follow-remind list item, so callers avoid
 * repeated view lookups. bind takes the inflated root, casts it to ShapeConstraintLayout and finds
 * the other six children by id. getView returns that same root to meet ViewBinding3.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.dalvadex.live.pkd.ShapeConstraintLayout;
import sg.dalvadex.live.pkd.ShapeLinearLayout;

public final class RoomItemViewHolder implements ViewBinding3 {
    public final YYAvatar avatar;
    public final ImageView icon;
    public final TextView nameText;
    public final ShapeConstraintLayout root;
    public final ShapeLinearLayout tagLayout;
    public final ShapeLinearLayout secondaryLayout;
    public final TextView timeText;

    public RoomItemViewHolder(ShapeConstraintLayout root, YYAvatar avatar, ImageView icon, ShapeLinearLayout tagLayout, ShapeLinearLayout secondaryLayout, TextView nameText, TextView timeText) {
        this.root = root;
        this.avatar = avatar;
        this.icon = icon;
        this.tagLayout = tagLayout;
        this.secondaryLayout = secondaryLayout;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    /** Binds the views of a follow-remind item (layout i9) whose root is {@code view}. */
    public static RoomItemViewHolder bind(View view) {
        // The root must itself be a ShapeConstraintLayout or this cast throws ClassCastException;
        // a child id missing from the layout leaves its field null, and a child of another type
        // throws at its cast.
        ShapeConstraintLayout root = (ShapeConstraintLayout) view;
        return new RoomItemViewHolder(root,
                (YYAvatar) view.findViewById(R.id.iv_follow_remind_avatar),
                (ImageView) view.findViewById(R.id.iv_follow_remind_icon),
                (ShapeLinearLayout) view.findViewById(R.id.ll_follow_remind_tag),
                (ShapeLinearLayout) view.findViewById(R.id.ll_follow_remind_secondary),
                (TextView) view.findViewById(R.id.tv_follow_remind_name),
                (TextView) view.findViewById(R.id.tv_follow_remind_time));
    }

    @Override
    public final View getView() {
        return root;
    }
}

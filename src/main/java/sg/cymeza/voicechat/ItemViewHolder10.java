/*
 * Holds the views of one item layout, all passed to the constructor and stored in final fields
 * that are never reassigned. getRoot() returns the ConstraintLayout root, as the ViewBinding3
 * contract requires.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ItemViewHolder10 implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final YYNormalImageView coverBg;

    public final ImageView icon;

    public final YYNormalImageView roomCover;

    public final YYAvatar roomOwnerBig;

    public final YYAvatar roomOwnerSmall;

    public final LinearLayout roominfopanel;

    public final TextView tvContent;

    public final TextView tvId;

    public final View vBottomLine;

    public final View vHomeLiveBottomLine;


    /**
     * Each argument is stored as given, with no null check. The roomInfoHeaderPanel argument is
     * stored in the roominfopanel field.
     */
    public ItemViewHolder10(ConstraintLayout rootView, YYNormalImageView coverBg, ImageView icon, YYNormalImageView roomCover, YYAvatar roomOwnerBig, YYAvatar roomOwnerSmall, LinearLayout roomInfoHeaderPanel, TextView tvContent, TextView tvId, View vBottomLine, View vHomeLiveBottomLine) {
        this.rootView = rootView;
        this.coverBg = coverBg;
        this.icon = icon;
        this.roomCover = roomCover;
        this.roomOwnerBig = roomOwnerBig;
        this.roomOwnerSmall = roomOwnerSmall;
        this.roominfopanel = roomInfoHeaderPanel;
        this.tvContent = tvContent;
        this.tvId = tvId;
        this.vBottomLine = vBottomLine;
        this.vHomeLiveBottomLine = vHomeLiveBottomLine;
    }

    /**
     * Returns the root layout passed to the constructor, so callers can handle the whole item
     * through this one view.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Holds the views of one live-room card layout as final fields so callers can reach each view
 * directly. The constructor only stores the eighteen views it receives, and getRoot hands back the
 * outer frame layout as the binding's root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uicustom.layout.rounded.RoundCornerConstraintLayout;

public final class LiveCardBinding implements ViewBinding3 {
    public final YYNormalImageView avatar;
    public final DrawableSizeTextView countText;
    public final RoundCornerConstraintLayout card;
    public final ImageView closeIcon;
    public final YYNormalImageView cover;
    public final FrameLayout root;
    public final ImageView badge;
    public final LinearLayout infoLayout;
    public final FrameLayout container;
    public final ImageView liveIcon;
    public final YYNormalImageView thumbnail;
    public final TextView title;
    public final TextView statusText;
    public final View divider;
    public final ImageView moreIcon;
    public final TextView subtitle;
    public final TextView tagText;
    public final TextView nameText;

    /**
     * Views are matched to fields by the assignments below, not by name: wallpaper becomes cover,
     * coverImage becomes thumbnail, headerName becomes nameText, vlayBackground becomes container
     * and viewLine becomes divider. Callers therefore have to pass views in exactly this parameter
     * order, because several parameters share a type and a wrong order would still compile.
     */
    public LiveCardBinding(FrameLayout liveCardContainer, RoundCornerConstraintLayout liveAdCardLayout, FrameLayout vlayBackground, YYNormalImageView headerAvatar, YYNormalImageView wallpaper, ImageView lblRank, YYNormalImageView coverImage, ImageView icRoomMode, TextView textViewAdTitle, TextView subtitle, TextView headerName, DrawableSizeTextView roomUserCount, TextView stateText, TextView tag1, LinearLayout ownerInfo, ImageView imgMore, ImageView imgClose, View viewLine) {
        // The first parameter is the outer layout, and it is the view getRoot returns.
        this.root = liveCardContainer;
        this.card = liveAdCardLayout;
        this.container = vlayBackground;
        this.avatar = headerAvatar;
        this.cover = wallpaper;
        this.badge = lblRank;
        this.thumbnail = coverImage;
        this.liveIcon = icRoomMode;
        this.title = textViewAdTitle;
        this.subtitle = subtitle;
        this.nameText = headerName;
        this.countText = roomUserCount;
        this.statusText = stateText;
        this.tagText = tag1;
        this.infoLayout = ownerInfo;
        this.moreIcon = imgMore;
        this.closeIcon = imgClose;
        this.divider = viewLine;
    }

    /**
     * Returns the same frame layout passed as the first constructor argument, with no lookup
     * involved.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}

/*
 * Holds the views of one post row, rooted at a ConstraintLayout. It keeps an avatar, a delete
 * button, an icon, description, title, name, tag and time text, and a shape view, and returns the
 * root as the binding's view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.dalvadex.live.pkd.ShapeView;
import sg.dalvadex.live.post.widget.FontWeightTextView;

public final class PostItemViewHolder implements ViewBinding3 {
    public final ConstraintLayout root;

    public final YYAvatar avatar;

    public final FontWeightTextView deleteButton;

    public final ImageView iconView;

    public final TextView descriptionView;

    public final FontWeightTextView titleView;

    public final TextView nameView;

    public final TextView tagView;

    public final TextView timeView;

    public final ShapeView shapeView;
    
    /**
     * Takes views that have already been found and looks nothing up itself. Callers must keep this
     * parameter order: title and delete button share a type, as do several TextViews, so a swapped
     * argument still compiles and binds the wrong view.
     */
    public PostItemViewHolder(ConstraintLayout root, YYAvatar avatar, FontWeightTextView deleteButton, ImageView iconView, TextView descriptionView, FontWeightTextView titleView, TextView nameView, TextView tagView, TextView timeView, ShapeView shapeView) {
        this.root = root;
        this.avatar = avatar;
        this.deleteButton = deleteButton;
        this.iconView = iconView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.nameView = nameView;
        this.tagView = tagView;
        this.timeView = timeView;
        this.shapeView = shapeView;
    }
    
    @Override
    public final View getRoot() {
        return root;
    }
}

/*
 * Holds a ConstraintLayout root and twelve child views as final fields for direct access. Among
 * them are an edit field, several image views, a nested EmptyStateBinding, a RecyclerView and two
 * text views. Only the constructor fills these fields, assigning each argument in order, and
 * getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.pkd.ShapeFrameLayout;

public final class RankBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final AppCompatEditText inputEdit;
    public final FrameLayout frameContainer;
    public final ImageView iconView;
    public final ShapeFrameLayout shapeContainer;

    public final ImageView closeIcon;
    public final ImageView searchIcon;
    /**
     * A nested binding rather than a single view, so the views inside it are reached through this
     * object.
     */
    public final EmptyStateBinding emptyState;
    public final RecyclerView recyclerView;

    public final RelativeLayout listContainer;
    public final Space spacer;

    public final TextView titleText;
    public final TextView hintText;

    /**
     * No lookup happens here, so callers must pass the views in this exact order. The two image
     * views after the ShapeFrameLayout become closeIcon and then searchIcon.
     */
    public RankBinding(ConstraintLayout rootView, AppCompatEditText appCompatEditText, FrameLayout layout, ImageView iconView, ShapeFrameLayout shapeFrameLayout, ImageView imageView, ImageView imageView2, EmptyStateBinding emptyState, RecyclerView recyclerView, RelativeLayout relativeLayout, Space space, TextView titleText, TextView hintText) {
        this.rootView = rootView;
        this.inputEdit = appCompatEditText;
        this.frameContainer = layout;
        this.iconView = iconView;
        this.shapeContainer = shapeFrameLayout;
        this.closeIcon = imageView;
        this.searchIcon = imageView2;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.listContainer = relativeLayout;
        this.spacer = space;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

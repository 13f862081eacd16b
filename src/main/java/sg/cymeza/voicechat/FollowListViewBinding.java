/*
 * Holds the views of one layout as final fields set once in the constructor: a root
 * ConstraintLayout, two ImageViews, a RecyclerView and a FrameLayout. getRootView hands the root
 * to ViewBinding3 callers.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FollowListViewBinding implements ViewBinding3 {
    public final ImageView avatarImage;

    public final ImageView badgeImage;

    public final RecyclerView itemList;

    public final FrameLayout container;

    public final ConstraintLayout rootView;


    /**
     * The root comes first, then the other views in a different order from their declarations.
     * Callers must match each parameter, because the types alone cannot tell the two ImageViews
     * apart.
     */
    public FollowListViewBinding(ConstraintLayout rootView, ImageView avatarImage,
                                 ImageView badgeImage, RecyclerView itemList,
                                 FrameLayout container) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.itemList = itemList;
        this.container = container;
    }

    @Override
    public final View getRootView() {
        return rootView;
    }


}

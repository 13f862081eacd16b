/*
 * Holds the views of one bound layout: the root constraint layout, a nested state binding, an
 * avatar image, a recycler list and a refresh layout. getRoot returns the root, so the whole
 * layout can be attached as one view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

public final class ItemViewHolder11 implements ViewBinding3 {
    public final ConstraintLayout rootView;
    /**
     * A nested binding rather than a View, so its own views are reached through it.
     */
    public final EmptyViewBinding stateBinding;
    public final YYNormalImageView avatarView;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshLayout;

    public ItemViewHolder11(ConstraintLayout rootView, EmptyViewBinding stateBinding, YYNormalImageView avatarView, RecyclerView recyclerView, MaterialRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.stateBinding = stateBinding;
        this.avatarView = avatarView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

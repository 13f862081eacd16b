package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout guest_contribution_dialog: the guest's header, the contributor list and the bottom bar of one's own rank. */
public final class GuestContributionDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnClose;
    public final YYNormalImageView coverImage;
    public final YYAvatar avatar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final MaterialRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View viewEmpty;
    /** The bottom bar: one's own rank and the send button. */
    public final GuestContributionBottomBinding contentAdapter;

    public GuestContributionDialogBinding(ConstraintLayout rootView, ImageView btnClose, YYNormalImageView coverImage,
            YYAvatar avatar, TextView titleView, TextView subtitleView, MaterialRefreshLayout refreshLayout,
            RecyclerView recyclerView, View viewEmpty, GuestContributionBottomBinding contentAdapter) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.coverImage = coverImage;
        this.avatar = avatar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.viewEmpty = viewEmpty;
        this.contentAdapter = contentAdapter;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuestContributionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guest_contribution_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestContributionDialogBinding bind(View root) {
        ImageView btnClose = BindingViews.require(R.id.btn_close, root);
        YYNormalImageView coverImage = BindingViews.require(R.id.cover_image, root);
        YYAvatar avatar = BindingViews.require(R.id.guest_avatar, root);
        TextView titleView = BindingViews.require(R.id.tv_guest_score, root);
        TextView subtitleView = BindingViews.require(R.id.tv_guest_name, root);
        MaterialRefreshLayout refreshLayout = BindingViews.require(R.id.refresh_layout, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        View viewEmpty = BindingViews.require(R.id.view_empty, root);
        GuestContributionBottomBinding contentAdapter =
                GuestContributionBottomBinding.bind(BindingViews.require(R.id.cl_bottom, root));
        return new GuestContributionDialogBinding((ConstraintLayout) root, btnClose, coverImage, avatar, titleView,
                subtitleView, refreshLayout, recyclerView, viewEmpty, contentAdapter);
    }
}

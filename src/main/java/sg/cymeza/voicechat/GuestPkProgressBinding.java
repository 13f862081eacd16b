package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding. */
public final class GuestPkProgressBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivPkShineAnim;
    public final ProgressBar pbPkProgress;
    public final TextView tvOwnerCharmValue;
    public final TextView tvPeerCharmValue;
    public final ImageView startPkBtn;

    public GuestPkProgressBinding(View rootView, ImageView ivPkShineAnim, ProgressBar pbPkProgress, TextView tvOwnerCharmValue, TextView tvPeerCharmValue, ImageView startPkBtn) {
        this.rootView = rootView;
        this.ivPkShineAnim = ivPkShineAnim;
        this.pbPkProgress = pbPkProgress;
        this.tvOwnerCharmValue = tvOwnerCharmValue;
        this.tvPeerCharmValue = tvPeerCharmValue;
        this.startPkBtn = startPkBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestPkProgressBinding bind(View root) {
        ImageView ivPkShineAnim = BindingViews.require(R.id.iv_pk_shine_anim, root);
        ProgressBar pbPkProgress = BindingViews.require(R.id.pb_pk_progress, root);
        TextView tvOwnerCharmValue = BindingViews.require(R.id.tv_owner_charm_value, root);
        TextView tvPeerCharmValue = BindingViews.require(R.id.tv_peer_charm_value, root);
        ImageView startPkBtn = BindingViews.require(R.id.start_pk_btn, root);
        return new GuestPkProgressBinding(root, ivPkShineAnim, pbPkProgress, tvOwnerCharmValue, tvPeerCharmValue, startPkBtn);
    }
}

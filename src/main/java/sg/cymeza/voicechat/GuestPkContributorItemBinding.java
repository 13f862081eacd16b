package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;

/** Binding of one top-contributor item (rank badge, avatar, charm) of the guest PK result dialogs (layout guest_pk_contributor_item). */
public final class GuestPkContributorItemBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView imageView;
    public final YYAvatar avatarView;
    public final TextView titleView;

    public GuestPkContributorItemBinding(View rootView, YYNormalImageView imageView, YYAvatar avatarView, TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestPkContributorItemBinding bind(View root) {
        YYNormalImageView imageView = BindingViews.require(R.id.image_view, root);
        YYAvatar avatarView = BindingViews.require(R.id.avatar_view, root);
        TextView titleView = BindingViews.require(R.id.title_view, root);
        return new GuestPkContributorItemBinding(root, imageView, avatarView, titleView);
    }
}

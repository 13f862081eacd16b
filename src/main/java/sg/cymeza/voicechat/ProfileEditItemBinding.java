package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ProfileEditItemBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView profileItemAvatar;
    public final ConstraintLayout profileItemAvatarRoot;
    public final TextView profileItemContent;
    public final LinearLayout profileItemHint;
    public final TextView profileItemTitle;
    public final TextView tvHint;
    public final View viewRedDot;

    public ProfileEditItemBinding(View rootView, YYNormalImageView profileItemAvatar, ConstraintLayout profileItemAvatarRoot, TextView profileItemContent, LinearLayout profileItemHint, TextView profileItemTitle, TextView tvHint, View viewRedDot) {
        this.rootView = rootView;
        this.profileItemAvatar = profileItemAvatar;
        this.profileItemAvatarRoot = profileItemAvatarRoot;
        this.profileItemContent = profileItemContent;
        this.profileItemHint = profileItemHint;
        this.profileItemTitle = profileItemTitle;
        this.tvHint = tvHint;
        this.viewRedDot = viewRedDot;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileEditItemBinding bind(View root) {
        YYNormalImageView profileItemAvatar = BindingViews.require(R.id.profile_item_avatar, root);
        ConstraintLayout profileItemAvatarRoot = BindingViews.require(R.id.profile_item_avatar_root, root);
        TextView profileItemContent = BindingViews.require(R.id.profile_item_content, root);
        LinearLayout profileItemHint = BindingViews.require(R.id.profile_item_hint, root);
        TextView profileItemTitle = BindingViews.require(R.id.profile_item_title, root);
        TextView tvHint = BindingViews.require(R.id.tv_hint, root);
        View viewRedDot = BindingViews.require(R.id.view_red_dot, root);
        return new ProfileEditItemBinding(root, profileItemAvatar, profileItemAvatarRoot, profileItemContent, profileItemHint, profileItemTitle, tvHint, viewRedDot);
    }
}

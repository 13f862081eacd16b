package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

/** View binding for layout guest_contribution_item, one contributor row: rank badge, avatar, name and score. */
public final class GuestContributionItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView badgeText;
    public final YYAvatar avatar;
    public final TextView subtitleText;
    public final TextView nameText;

    public GuestContributionItemBinding(ConstraintLayout rootView, TextView badgeText, YYAvatar avatar,
            TextView subtitleText, TextView nameText) {
        this.rootView = rootView;
        this.badgeText = badgeText;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuestContributionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guest_contribution_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestContributionItemBinding bind(View root) {
        TextView badgeText = BindingViews.require(R.id.tv_rank_badge, root);
        YYAvatar avatar = BindingViews.require(R.id.item_avatar, root);
        TextView subtitleText = BindingViews.require(R.id.tv_item_name, root);
        TextView nameText = BindingViews.require(R.id.tv_item_score, root);
        return new GuestContributionItemBinding((ConstraintLayout) root, badgeText, avatar, subtitleText, nameText);
    }
}

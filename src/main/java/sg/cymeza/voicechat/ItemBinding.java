package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView frameView;
    public final YYNormalImageView ivLiving;
    public final YYNormalImageView avatarView;
    public final ImageView iconView;
    public final TextView personRelationNick;
    public final ImageView personRelationOnline;

    public ItemBinding(ConstraintLayout rootView, YYNormalImageView frameView, YYNormalImageView ivLiving, YYNormalImageView avatarView, ImageView iconView, TextView personRelationNick, ImageView personRelationOnline) {
        this.rootView = rootView;
        this.frameView = frameView;
        this.ivLiving = ivLiving;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.personRelationNick = personRelationNick;
        this.personRelationOnline = personRelationOnline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBinding bind(View root) {
        YYNormalImageView frameView = BindingViews.require(R.id.frame_view, root);
        YYNormalImageView ivLiving = BindingViews.require(R.id.iv_living, root);
        YYNormalImageView avatarView = BindingViews.require(R.id.person_relation_avatar, root);
        ImageView iconView = BindingViews.require(R.id.person_relation_icon, root);
        TextView personRelationNick = BindingViews.require(R.id.person_relation_nick, root);
        ImageView personRelationOnline = BindingViews.require(R.id.person_relation_online, root);
        return new ItemBinding((ConstraintLayout) root, frameView, ivLiving, avatarView, iconView, personRelationNick, personRelationOnline);
    }
}

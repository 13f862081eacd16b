package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeTextView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout search_user_card: one found user's card with avatar, name, id and follow button. */
public final class SearchUserCardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvId;
    public final ShapeTextView btnFollow;

    public SearchUserCardBinding(ConstraintLayout rootView, YYNormalImageView ivAvatar, TextView tvName, TextView tvId,
            ShapeTextView btnFollow) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvId = tvId;
        this.btnFollow = btnFollow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchUserCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_user_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchUserCardBinding bind(View root) {
        YYNormalImageView ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        TextView tvId = BindingViews.require(R.id.tv_id, root);
        ShapeTextView btnFollow = BindingViews.require(R.id.btn_follow, root);
        return new SearchUserCardBinding((ConstraintLayout) root, ivAvatar, tvName, tvId, btnFollow);
    }
}

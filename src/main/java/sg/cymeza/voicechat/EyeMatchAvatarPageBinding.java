package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import sg.dalvadex.live.match.eye.view.EyeMatchAvatarEditView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** Binding of the eye-match avatar page (layout eye_match_avatar) with its avatar being dressed. */
public final class EyeMatchAvatarPageBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View layoutTitleBar;
    public final TextView tvUpdateEyes;
    public final UIDesignCommonButton btnStartMatch;
    public final ViewPager2 vpAvatarItems;
    public final RecyclerView tabAvatarItems;
    public final EyeMatchAvatarEditView avatarView;

    public EyeMatchAvatarPageBinding(ConstraintLayout rootView, View layoutTitleBar, TextView tvUpdateEyes,
            UIDesignCommonButton btnStartMatch, ViewPager2 vpAvatarItems, RecyclerView tabAvatarItems,
            EyeMatchAvatarEditView avatarView) {
        this.rootView = rootView;
        this.layoutTitleBar = layoutTitleBar;
        this.tvUpdateEyes = tvUpdateEyes;
        this.btnStartMatch = btnStartMatch;
        this.vpAvatarItems = vpAvatarItems;
        this.tabAvatarItems = tabAvatarItems;
        this.avatarView = avatarView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EyeMatchAvatarPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.eye_match_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EyeMatchAvatarPageBinding bind(View root) {
        View layoutTitleBar = BindingViews.require(R.id.layout_title_bar, root);
        TextView tvUpdateEyes = BindingViews.require(R.id.tv_update_eyes, root);
        UIDesignCommonButton btnStartMatch = BindingViews.require(R.id.btn_start_match, root);
        ViewPager2 vpAvatarItems = BindingViews.require(R.id.vp_avatar_items, root);
        RecyclerView tabAvatarItems = BindingViews.require(R.id.tab_avatar_items, root);
        EyeMatchAvatarEditView avatarView = BindingViews.require(R.id.avatar_view, root);
        return new EyeMatchAvatarPageBinding((ConstraintLayout) root, layoutTitleBar, tvUpdateEyes, btnStartMatch,
                vpAvatarItems, tabAvatarItems, avatarView);
    }
}

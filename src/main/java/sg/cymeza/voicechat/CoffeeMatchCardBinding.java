package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class CoffeeMatchCardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ConstraintLayout backLayout;
    public final ConstraintLayout frontLayout;
    public final YYAvatar ivAvatar;
    public final YYAvatar ivAvatarMatch;
    public final YYNormalImageView ivFortune;
    public final ImageView ivFortuneNameStar1;
    public final ImageView ivFortuneNameStar2;
    public final TextView tvFortuneDescribe;
    public final TextView tvFortuneName;

    public CoffeeMatchCardBinding(ConstraintLayout rootView, ConstraintLayout backLayout, ConstraintLayout frontLayout, YYAvatar ivAvatar, YYAvatar ivAvatarMatch, YYNormalImageView ivFortune, ImageView ivFortuneNameStar1, ImageView ivFortuneNameStar2, TextView tvFortuneDescribe, TextView tvFortuneName) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.frontLayout = frontLayout;
        this.ivAvatar = ivAvatar;
        this.ivAvatarMatch = ivAvatarMatch;
        this.ivFortune = ivFortune;
        this.ivFortuneNameStar1 = ivFortuneNameStar1;
        this.ivFortuneNameStar2 = ivFortuneNameStar2;
        this.tvFortuneDescribe = tvFortuneDescribe;
        this.tvFortuneName = tvFortuneName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CoffeeMatchCardBinding bind(View root) {
        ConstraintLayout backLayout = BindingViews.require(R.id.cl_back, root);
        ConstraintLayout frontLayout = BindingViews.require(R.id.cl_front, root);
        YYAvatar ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        YYAvatar ivAvatarMatch = BindingViews.require(R.id.iv_avatar_match, root);
        YYNormalImageView ivFortune = BindingViews.require(R.id.iv_fortune, root);
        ImageView ivFortuneNameStar1 = BindingViews.require(R.id.iv_fortune_name_star_1, root);
        ImageView ivFortuneNameStar2 = BindingViews.require(R.id.iv_fortune_name_star_2, root);
        TextView tvFortuneDescribe = BindingViews.require(R.id.tv_fortune_describe, root);
        TextView tvFortuneName = BindingViews.require(R.id.tv_fortune_name, root);
        return new CoffeeMatchCardBinding((ConstraintLayout) root, backLayout, frontLayout, ivAvatar, ivAvatarMatch, ivFortune, ivFortuneNameStar1, ivFortuneNameStar2, tvFortuneDescribe, tvFortuneName);
    }
}

package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout lbs_match_card: the nearby-match card in the IM timeline (both avatars, ages, distance, topic). */
public final class LbsMatchCardBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView background;
    public final YYNormalImageView fromUserAvatarStatic;
    public final TextView fromUserMaleAgeStatic;
    public final YYNormalImageView myUserAvatarStatic;
    public final TextView myUserMaleAgeStatic;
    public final TextView distanceMatch;
    public final TextView tvIntroduce;

    public LbsMatchCardBinding(View rootView, YYNormalImageView background, YYNormalImageView fromUserAvatarStatic,
            TextView fromUserMaleAgeStatic, YYNormalImageView myUserAvatarStatic, TextView myUserMaleAgeStatic,
            TextView distanceMatch, TextView tvIntroduce) {
        this.rootView = rootView;
        this.background = background;
        this.fromUserAvatarStatic = fromUserAvatarStatic;
        this.fromUserMaleAgeStatic = fromUserMaleAgeStatic;
        this.myUserAvatarStatic = myUserAvatarStatic;
        this.myUserMaleAgeStatic = myUserMaleAgeStatic;
        this.distanceMatch = distanceMatch;
        this.tvIntroduce = tvIntroduce;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LbsMatchCardBinding bind(View root) {
        return new LbsMatchCardBinding(root,
                BindingViews.require(R.id.background, root),
                BindingViews.require(R.id.from_user_avatar_static, root),
                BindingViews.require(R.id.from_user_male_age_static, root),
                BindingViews.require(R.id.my_user_avatar_static, root),
                BindingViews.require(R.id.my_user_male_age_static, root),
                BindingViews.require(R.id.distance_match, root),
                BindingViews.require(R.id.tv_introduce, root));
    }
}

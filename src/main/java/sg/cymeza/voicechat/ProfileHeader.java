package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding of layout w6: the profile header row on top of a user's post list. */
public final class ProfileHeader implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView personalAvatar;
    public final TextView personNick;
    public final TextView personGenderAge;
    public final View personUserTagRoot;
    public final YYNormalImageView userTagShape;
    public final TextView userTagContent;
    public final YYNormalImageView ivMedal;
    /** Row of the user's tool-addition icons, filled by MedalRenderer. */
    public final LinearLayout llToolIcons;

    public ProfileHeader(View rootView, YYNormalImageView personalAvatar, TextView personNick, TextView personGenderAge,
            View personUserTagRoot, YYNormalImageView userTagShape, TextView userTagContent, YYNormalImageView ivMedal,
            LinearLayout llToolIcons) {
        this.rootView = rootView;
        this.personalAvatar = personalAvatar;
        this.personNick = personNick;
        this.personGenderAge = personGenderAge;
        this.personUserTagRoot = personUserTagRoot;
        this.userTagShape = userTagShape;
        this.userTagContent = userTagContent;
        this.ivMedal = ivMedal;
        this.llToolIcons = llToolIcons;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileHeader bind(View root) {
        return new ProfileHeader(root,
                BindingViews.require(R.id.personal_avatar, root),
                BindingViews.require(R.id.person_nick, root),
                BindingViews.require(R.id.person_gender_age, root),
                BindingViews.require(R.id.person_user_tag_root, root),
                BindingViews.require(R.id.user_tag_shape, root),
                BindingViews.require(R.id.user_tag_content, root),
                BindingViews.require(R.id.iv_medal, root),
                BindingViews.require(R.id.ll_tool_icons, root));
    }
}

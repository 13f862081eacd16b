package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.yy.iheima.image.avatar.YYAvatar;

/** View binding. */
public final class ProfileItemBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView content;
    public final ImageView ivNewUser;
    public final YYAvatar avatar;
    public final TextView nickName;
    public final ImageView ivMedal;

    public ProfileItemBinding(View rootView, TextView content, ImageView ivNewUser, YYAvatar avatar, TextView nickName, ImageView ivMedal) {
        this.rootView = rootView;
        this.content = content;
        this.ivNewUser = ivNewUser;
        this.avatar = avatar;
        this.nickName = nickName;
        this.ivMedal = ivMedal;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileItemBinding bind(View root) {
        TextView content = BindingViews.require(R.id.content, root);
        ImageView ivNewUser = BindingViews.require(R.id.iv_new_user, root);
        YYAvatar avatar = BindingViews.require(R.id.avatar, root);
        TextView nickName = BindingViews.require(R.id.nick_name, root);
        ImageView ivMedal = BindingViews.require(R.id.iv_medal, root);
        return new ProfileItemBinding(root, content, ivNewUser, avatar, nickName, ivMedal);
    }
}

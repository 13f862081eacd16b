package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class UserListItemBinding implements ViewBinding3 {
    public final View rootView;
    public final View btnRelation;
    public final View ivAvatar;
    public final View tvAgeGender;
    public final View tvId;
    public final View tvName;

    public UserListItemBinding(View rootView, View btnRelation, View ivAvatar, View tvAgeGender, View tvId, View tvName) {
        this.rootView = rootView;
        this.btnRelation = btnRelation;
        this.ivAvatar = ivAvatar;
        this.tvAgeGender = tvAgeGender;
        this.tvId = tvId;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static UserListItemBinding bind(View root) {
        View btnRelation = BindingViews.require(R.id.btn_relation, root);
        View ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        View tvAgeGender = BindingViews.require(R.id.tv_age_gender, root);
        View tvId = BindingViews.require(R.id.tv_id, root);
        View tvName = BindingViews.require(R.id.tv_name, root);
        return new UserListItemBinding(root, btnRelation, ivAvatar, tvAgeGender, tvId, tvName);
    }
}

package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import sg.dalvadex.live.widget.DisableAutoFillEditText;

/** View binding. */
public final class AccountPasswordBinding implements ViewBinding3 {
    public final View rootView;
    public final DisableAutoFillEditText etPassword;
    public final ImageView ivVisibilityPassword;

    public AccountPasswordBinding(View rootView, DisableAutoFillEditText etPassword, ImageView ivVisibilityPassword) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.ivVisibilityPassword = ivVisibilityPassword;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AccountPasswordBinding bind(View root) {
        DisableAutoFillEditText etPassword = BindingViews.require(R.id.et_password, root);
        ImageView ivVisibilityPassword = BindingViews.require(R.id.iv_visibility_password, root);
        return new AccountPasswordBinding(root, etPassword, ivVisibilityPassword);
    }
}

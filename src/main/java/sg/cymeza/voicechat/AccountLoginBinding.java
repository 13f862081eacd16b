package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class AccountLoginBinding implements ViewBinding3 {
    public final View rootView;
    public final View extraView;
    public final View subtitleView;
    public final View inputField;
    public final View passwordView;
    public final UIDesignCommonButton loginButton;

    public AccountLoginBinding(View rootView, View extraView, View subtitleView, View inputField, View passwordView, UIDesignCommonButton loginButton) {
        this.rootView = rootView;
        this.extraView = extraView;
        this.subtitleView = subtitleView;
        this.inputField = inputField;
        this.passwordView = passwordView;
        this.loginButton = loginButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AccountLoginBinding bind(View root) {
        View extraView = BindingViews.require(R.id.extra_view, root);
        View subtitleView = BindingViews.require(R.id.subtitle_view, root);
        View inputField = BindingViews.require(R.id.input_field, root);
        View passwordView = BindingViews.require(R.id.password_view, root);
        UIDesignCommonButton loginButton = BindingViews.require(R.id.login_button, root);
        return new AccountLoginBinding(root, extraView, subtitleView, inputField, passwordView, loginButton);
    }
}

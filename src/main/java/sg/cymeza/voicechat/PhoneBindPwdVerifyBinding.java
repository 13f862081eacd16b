package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import sg.dalvadex.live.account.widget.AccountPasswordView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding of the phone-bind verify page (layout et). */
public final class PhoneBindPwdVerifyBinding implements ViewBinding3 {
    public final View rootView;
    public final ContainerTitleBarBinding titleBar;
    public final TextView titleView;
    public final EditText inputField;
    public final View subtitleView;
    public final TextView subtitleText;
    public final AccountPasswordView passwordView;
    public final UIDesignCommonButton loginButton;

    public PhoneBindPwdVerifyBinding(View rootView, ContainerTitleBarBinding titleBar, TextView titleView, EditText inputField,
            View subtitleView, TextView subtitleText, AccountPasswordView passwordView, UIDesignCommonButton loginButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.titleView = titleView;
        this.inputField = inputField;
        this.subtitleView = subtitleView;
        this.subtitleText = subtitleText;
        this.passwordView = passwordView;
        this.loginButton = loginButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PhoneBindPwdVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.et, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneBindPwdVerifyBinding bind(View root) {
        ContainerTitleBarBinding titleBar = ContainerTitleBarBinding.bind(BindingViews.require(R.id.title_bar, root));
        TextView titleView = BindingViews.require(R.id.title_view, root);
        EditText inputField = BindingViews.require(R.id.input_field, root);
        View subtitleView = BindingViews.require(R.id.subtitle_view, root);
        TextView subtitleText = BindingViews.require(R.id.subtitle_text, root);
        AccountPasswordView passwordView = BindingViews.require(R.id.password_view, root);
        UIDesignCommonButton loginButton = BindingViews.require(R.id.login_button, root);
        return new PhoneBindPwdVerifyBinding(root, titleBar, titleView, inputField, subtitleView, subtitleText, passwordView, loginButton);
    }
}

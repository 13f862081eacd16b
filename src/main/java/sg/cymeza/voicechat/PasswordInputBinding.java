package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import sg.dalvadex.live.account.widget.AccountPasswordView;

/** View binding for the password step of the security check: the password field. */
public final class PasswordInputBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final AccountPasswordView passwordView;

    public PasswordInputBinding(LinearLayout rootView, AccountPasswordView passwordView) {
        this.rootView = rootView;
        this.passwordView = passwordView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

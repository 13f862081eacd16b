package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import sg.dalvadex.live.account.widget.AccountPasswordView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding of the change-password page (layout dz). */
public final class ChangePasswordBinding implements ViewBinding3 {
    public final View rootView;
    public final AccountPasswordView newPasswordView;
    public final AccountPasswordView oldPasswordView;
    public final UIDesignCommonButton btnAction;
    public final ContainerTitleBarBinding titleBar;
    public final TextView tvTip;
    public final TextView tvTitle;

    public ChangePasswordBinding(View rootView, AccountPasswordView newPasswordView, AccountPasswordView oldPasswordView,
            UIDesignCommonButton btnAction, ContainerTitleBarBinding titleBar, TextView tvTip, TextView tvTitle) {
        this.rootView = rootView;
        this.newPasswordView = newPasswordView;
        this.oldPasswordView = oldPasswordView;
        this.btnAction = btnAction;
        this.titleBar = titleBar;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChangePasswordBinding bind(View root) {
        AccountPasswordView newPasswordView = BindingViews.require(R.id.apv_new_password, root);
        AccountPasswordView oldPasswordView = BindingViews.require(R.id.apv_old_password, root);
        UIDesignCommonButton btnAction = BindingViews.require(R.id.btn_action, root);
        ContainerTitleBarBinding titleBar = ContainerTitleBarBinding.bind(BindingViews.require(R.id.layout_title_bar, root));
        TextView tvTip = BindingViews.require(R.id.tv_tip, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new ChangePasswordBinding(root, newPasswordView, oldPasswordView, btnAction, titleBar, tvTip, tvTitle);
    }
}

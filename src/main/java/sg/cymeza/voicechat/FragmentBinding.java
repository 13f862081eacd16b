package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.account.widget.AccountPasswordView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class FragmentBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final AccountPasswordView apvPassword;
    public final UIDesignCommonButton btnAction;
    public final ContainerTitleBarBinding titleBar;
    public final TextView tvSwitchLogin;
    public final TextView tvTip;
    public final TextView tvTitle;

    public FragmentBinding(ConstraintLayout rootView, AccountPasswordView apvPassword, UIDesignCommonButton btnAction, ContainerTitleBarBinding titleBar, TextView tvSwitchLogin, TextView tvTip, TextView tvTitle) {
        this.rootView = rootView;
        this.apvPassword = apvPassword;
        this.btnAction = btnAction;
        this.titleBar = titleBar;
        this.tvSwitchLogin = tvSwitchLogin;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBinding bind(View root) {
        AccountPasswordView apvPassword = BindingViews.require(R.id.apv_password, root);
        UIDesignCommonButton btnAction = BindingViews.require(R.id.btn_action, root);
        ContainerTitleBarBinding titleBar = ContainerTitleBarBinding.bind(BindingViews.require(R.id.title_bar, root));
        TextView tvSwitchLogin = BindingViews.require(R.id.tv_switch_login, root);
        TextView tvTip = BindingViews.require(R.id.tv_tip, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new FragmentBinding((ConstraintLayout) root, apvPassword, btnAction, titleBar, tvSwitchLogin, tvTip, tvTitle);
    }
}

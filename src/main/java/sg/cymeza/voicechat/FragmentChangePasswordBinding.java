package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class FragmentChangePasswordBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View newPasswordView;
    public final View apvOldPassword;
    public final View btnAction;
    public final LayoutTitleBarBinding titleBar;

    public FragmentChangePasswordBinding(ConstraintLayout rootView, View newPasswordView, View apvOldPassword, View btnAction, LayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.newPasswordView = newPasswordView;
        this.apvOldPassword = apvOldPassword;
        this.btnAction = btnAction;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentChangePasswordBinding bind(View root) {
        View newPasswordView = BindingViews.require(R.id.apv_new_password, root);
        View apvOldPassword = BindingViews.require(R.id.apv_old_password, root);
        View btnAction = BindingViews.require(R.id.btn_action, root);
        LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(BindingViews.require(R.id.title_bar, root));
        return new FragmentChangePasswordBinding((ConstraintLayout) root, newPasswordView, apvOldPassword, btnAction, titleBar);
    }
}

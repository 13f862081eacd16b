package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import sg.dalvadex.live.account.widget.CommonAccountManagerView;

/** View binding of the account manager screen (layout a2). actionView is the phone row. */
public final class AccountManagerActivityBinding implements ViewBinding3 {
    public final View rootView;
    public final CommonAccountManagerView facebookView;
    public final CommonAccountManagerView googleView;
    public final CommonAccountManagerView actionView;
    public final ImageView ivArrow;
    public final TitleBarBinding titleBar;
    public final LinearLayout contentLayout;
    public final TextView tvAccountCancellation;

    public AccountManagerActivityBinding(View rootView, CommonAccountManagerView facebookView, CommonAccountManagerView googleView,
            CommonAccountManagerView actionView, ImageView ivArrow, TitleBarBinding titleBar, LinearLayout contentLayout,
            TextView tvAccountCancellation) {
        this.rootView = rootView;
        this.facebookView = facebookView;
        this.googleView = googleView;
        this.actionView = actionView;
        this.ivArrow = ivArrow;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.tvAccountCancellation = tvAccountCancellation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AccountManagerActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.a2, null, false));
    }

    public static AccountManagerActivityBinding bind(View root) {
        CommonAccountManagerView facebookView = BindingViews.require(R.id.common_manager_item_facebook, root);
        CommonAccountManagerView googleView = BindingViews.require(R.id.common_manager_item_google, root);
        CommonAccountManagerView actionView = BindingViews.require(R.id.common_manager_item_phone, root);
        ImageView ivArrow = BindingViews.require(R.id.iv_arrow, root);
        TitleBarBinding titleBar = TitleBarBinding.bind(BindingViews.require(R.id.layout_title_bar, root));
        LinearLayout contentLayout = BindingViews.require(R.id.ll_account_cancellation, root);
        TextView tvAccountCancellation = BindingViews.require(R.id.tv_account_cancellation, root);
        return new AccountManagerActivityBinding(root, facebookView, googleView, actionView, ivArrow, titleBar, contentLayout,
                tvAccountCancellation);
    }
}

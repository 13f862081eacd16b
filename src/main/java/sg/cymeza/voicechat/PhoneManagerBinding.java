package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import sg.dalvadex.live.account.widget.CommonAccountManagerView;

/** View binding of the phone manager page (layout fragment_phone_manager). */
public final class PhoneManagerBinding implements ViewBinding3 {
    public final View rootView;
    public final TitleBarBinding headerBinding;
    public final TextView tvPhoneNum;
    public final CommonAccountManagerView accountView1;
    public final CommonAccountManagerView accountView2;
    public final CommonAccountManagerView accountView3;

    public PhoneManagerBinding(View rootView, TitleBarBinding headerBinding, TextView tvPhoneNum,
            CommonAccountManagerView accountView1, CommonAccountManagerView accountView2, CommonAccountManagerView accountView3) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.tvPhoneNum = tvPhoneNum;
        this.accountView1 = accountView1;
        this.accountView2 = accountView2;
        this.accountView3 = accountView3;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PhoneManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneManagerBinding bind(View root) {
        TitleBarBinding headerBinding = TitleBarBinding.bind(BindingViews.require(R.id.header_binding, root));
        TextView tvPhoneNum = BindingViews.require(R.id.tv_phone_num, root);
        CommonAccountManagerView accountView1 = BindingViews.require(R.id.account_view1, root);
        CommonAccountManagerView accountView2 = BindingViews.require(R.id.account_view2, root);
        CommonAccountManagerView accountView3 = BindingViews.require(R.id.account_view3, root);
        return new PhoneManagerBinding(root, headerBinding, tvPhoneNum, accountView1, accountView2, accountView3);
    }
}

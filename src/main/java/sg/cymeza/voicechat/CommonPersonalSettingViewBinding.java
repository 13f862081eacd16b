package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout common_personal_setting_view. */
public final class CommonPersonalSettingViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView commonSettingTitle;

    public CommonPersonalSettingViewBinding(ConstraintLayout rootView, TextView commonSettingTitle) {
        this.rootView = rootView;
        this.commonSettingTitle = commonSettingTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CommonPersonalSettingViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static CommonPersonalSettingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_personal_setting_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonPersonalSettingViewBinding bind(View root) {
        TextView commonSettingTitle = BindingViews.require(R.id.common_setting_title, root);
        return new CommonPersonalSettingViewBinding((ConstraintLayout) root, commonSettingTitle);
    }
}

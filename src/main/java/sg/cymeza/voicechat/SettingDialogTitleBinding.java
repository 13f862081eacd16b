package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout setting_dialog_title. */
public final class SettingDialogTitleBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public SettingDialogTitleBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingDialogTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_dialog_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingDialogTitleBinding bind(View root) {
        return new SettingDialogTitleBinding((ConstraintLayout) root);
    }
}

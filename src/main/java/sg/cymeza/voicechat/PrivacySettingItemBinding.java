package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import sg.ixvalin.live.uidesign.widget.UIDesignSwitchBox;

/** View binding. */
public final class PrivacySettingItemBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView privacySettingDes;
    public final UIDesignSwitchBox privacySettingSwitch;
    public final TextView privacySettingTitle;

    public PrivacySettingItemBinding(View rootView, TextView privacySettingDes, UIDesignSwitchBox privacySettingSwitch, TextView privacySettingTitle) {
        this.rootView = rootView;
        this.privacySettingDes = privacySettingDes;
        this.privacySettingSwitch = privacySettingSwitch;
        this.privacySettingTitle = privacySettingTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PrivacySettingItemBinding bind(View root) {
        TextView privacySettingDes = BindingViews.require(R.id.privacy_setting_des, root);
        UIDesignSwitchBox privacySettingSwitch = BindingViews.require(R.id.privacy_setting_switch, root);
        TextView privacySettingTitle = BindingViews.require(R.id.privacy_setting_title, root);
        return new PrivacySettingItemBinding(root, privacySettingDes, privacySettingSwitch, privacySettingTitle);
    }
}

package sg.dalvadex.live.personal.third.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.cymeza.voicechat.BindingViews;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ViewBinding3;

/** View binding for layout activity_personal_setting. */
public final class PersonalSettingBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final View holder;
    public final ImageView userSettingBack;
    public final CommonPersonalSettingView commonSettingItemAccountManager;
    public final CommonPersonalSettingView commonSettingTitlePrivacy;
    public final CommonPersonalSettingView commonSettingItemBlacklist;
    public final CommonPersonalSettingView commonSettingItemAboutUs;
    public final CommonPersonalSettingView commonSettingItemSwitchEnv;
    public final CommonPersonalSettingView commonSettingItemDebugTools;
    public final CommonPersonalSettingView commonSettingItemLogOut;
    public final TextView commonSettingVersion;

    private PersonalSettingBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.holder = BindingViews.require(R.id.holder, root);
        this.userSettingBack = BindingViews.require(R.id.user_setting_back, root);
        this.commonSettingItemAccountManager = BindingViews.require(R.id.common_setting_item_account_manager, root);
        this.commonSettingTitlePrivacy = BindingViews.require(R.id.common_setting_title_privacy, root);
        this.commonSettingItemBlacklist = BindingViews.require(R.id.common_setting_item_blacklist, root);
        this.commonSettingItemAboutUs = BindingViews.require(R.id.common_setting_item_about_us, root);
        this.commonSettingItemSwitchEnv = BindingViews.require(R.id.common_setting_item_switch_env, root);
        this.commonSettingItemDebugTools = BindingViews.require(R.id.common_setting_item_debug_tools, root);
        this.commonSettingItemLogOut = BindingViews.require(R.id.common_setting_item_log_out, root);
        this.commonSettingVersion = BindingViews.require(R.id.common_setting_version, root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PersonalSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PersonalSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonalSettingBinding bind(View root) {
        return new PersonalSettingBinding(root);
    }
}

package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.personal.fourth.privacy.CommonPrivacySettingView;

/** View binding. */
public final class PrivacySettingsBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Space holder;
    public final CommonPrivacySettingView privacyHideFans;
    public final CommonPrivacySettingView privacyHideFollowing;
    public final ImageView privacySettingBack;

    public PrivacySettingsBinding(ConstraintLayout rootView, Space holder, CommonPrivacySettingView privacyHideFans, CommonPrivacySettingView privacyHideFollowing, ImageView privacySettingBack) {
        this.rootView = rootView;
        this.holder = holder;
        this.privacyHideFans = privacyHideFans;
        this.privacyHideFollowing = privacyHideFollowing;
        this.privacySettingBack = privacySettingBack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PrivacySettingsBinding bind(View root) {
        Space holder = BindingViews.require(R.id.holder, root);
        CommonPrivacySettingView privacyHideFans = BindingViews.require(R.id.privacy_hide_fans, root);
        CommonPrivacySettingView privacyHideFollowing = BindingViews.require(R.id.privacy_hide_following, root);
        ImageView privacySettingBack = BindingViews.require(R.id.privacy_setting_back, root);
        return new PrivacySettingsBinding((ConstraintLayout) root, holder, privacyHideFans, privacyHideFollowing, privacySettingBack);
    }
}

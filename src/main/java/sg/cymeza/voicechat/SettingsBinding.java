/*
 * View binding for a settings screen. It holds the root ConstraintLayout, seven
 * CommonPersonalSettingView rows, a version TextView, a Space and an ImageView, and returns the
 * root from getRoot().
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.personal.third.setting.CommonPersonalSettingView;

public final class SettingsBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final CommonPersonalSettingView settingAbout;
    public final CommonPersonalSettingView settingAccount;
    public final CommonPersonalSettingView settingClearCache;
    public final CommonPersonalSettingView settingLanguage;
    public final CommonPersonalSettingView settingLogout;
    public final CommonPersonalSettingView settingNotification;
    public final CommonPersonalSettingView settingPrivacy;
    public final Space spacer;
    public final ImageView avatarImage;
    public final TextView versionText;

    /**
     * Seven parameters share the CommonPersonalSettingView type, so the compiler cannot catch
     * swapped rows. The order is account, notification, privacy, language, about, logout, clear
     * cache, then the version text, space and avatar image. This differs from the field
     * declaration order.
     */
    public SettingsBinding(ConstraintLayout constraintLayout, CommonPersonalSettingView commonPersonalSettingView, CommonPersonalSettingView settingNotification, CommonPersonalSettingView settingPrivacy, CommonPersonalSettingView settingLanguage, CommonPersonalSettingView settingAbout, CommonPersonalSettingView settingLogout, CommonPersonalSettingView settingClearCache, TextView textView, Space space, ImageView imageView) {
        this.rootView = constraintLayout;
        this.settingAccount = commonPersonalSettingView;
        this.settingNotification = settingNotification;
        this.settingPrivacy = settingPrivacy;
        this.settingLanguage = settingLanguage;
        this.settingAbout = settingAbout;
        this.settingLogout = settingLogout;
        this.settingClearCache = settingClearCache;
        this.versionText = textView;
        this.spacer = space;
        this.avatarImage = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

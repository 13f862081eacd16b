/*
 * Records the clicked preference item's title in the settings history and logs the click.
 */
package sg.cymeza.voicechat;

import androidx.preference.Preference;

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment;

public final class SettingItemClickListener implements Preference.OnPreferenceClickListener {
    public final BaseSettingFragment fragment;
    public final PreferenceEntry item;

    public SettingItemClickListener(BaseSettingFragment fragment, PreferenceEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The history holds titles, which the settings page matches its entries by.
        String action = this.item.getPrefTitle();
        // saveHistory is called on the class, so the history does not depend on which fragment
        // instance handled the click.
        BaseSettingFragment.saveHistory(action);

        LogFacade.info("BaseSettingFragment", "CLICK ListPreferenceItem");
        // Returning false reports the click as not handled, so the preference still runs its
        // default click behaviour.
        return false;
    }
}

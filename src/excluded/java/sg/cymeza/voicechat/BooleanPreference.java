/*
 * Exposes one boolean entry of the SharedPreferences held by CampaignPrefs, reading it from
 * storage once and answering later reads from a cached copy; writes are saved through apply and
 * also refresh that copy.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public boolean cachedValue;
    public final boolean defaultValue;
    public final String key;
    public boolean valueLoaded;
    public final CampaignPrefs prefs;

    public BooleanPreference(CampaignPrefs campaignPrefs, String key, boolean defaultValue) {
        this.prefs = campaignPrefs;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getBooleanValue() {
        // The first call loads the stored value, or defaultValue when the key is absent; later
        // calls return the cached value without touching preferences.
        if (!this.valueLoaded) {
            this.valueLoaded = true;
            this.cachedValue = this.prefs.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setBooleanValue(boolean value) {
        SharedPreferences.Editor edit = this.prefs.getPreferences().edit();
        edit.putBoolean(this.key, value);
        edit.apply();
        this.cachedValue = value;
    }
}

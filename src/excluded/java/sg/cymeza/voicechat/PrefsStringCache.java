/*
 * Caches one string preference under a fixed, non-empty key. The first getValue reads it from the
 * campaign's SharedPreferences and later calls return the held value. setValue writes through with
 * an asynchronous apply and updates the held copy.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class PrefsStringCache {
    public String value;
    public final String key;
    public final CampaignPrefs prefs;
    public boolean loaded;

    public PrefsStringCache(CampaignPrefs campaignPrefs, String str) {
        this.prefs = campaignPrefs;
        ArgChecks.checkNotEmpty(str);
        this.key = str;
    }

    public final void setValue(String str) {
        SharedPreferences.Editor editor = this.prefs.getPreferences().edit();
        editor.putString(this.key, str);
        editor.apply();
        this.value = str;
    }

    public final String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.prefs.getPreferences().getString(this.key, null);
        }
        return this.value;
    }
}

/*
 * Wraps one long entry of CampaignPrefs' SharedPreferences, read from storage at most once and
 * kept in memory; writes go through apply and update the cached copy.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

final public class LongPreference {
    public final CampaignPrefs prefs;
    public final String key;
    public final long defaultValue;
    public long cachedValue;
    public boolean loaded;

    public LongPreference(CampaignPrefs prefs, String key, long defaultValue) {
        this.prefs = prefs;
        ArgumentChecks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor edit = this.prefs.getSharedPreferences().edit();
        edit.putLong(this.key, value);
        edit.apply();
        // loaded is not set here, so the first getValue after a write still reads storage once.
        this.cachedValue = value;
    }

    // Reads the stored value once and serves the cached copy afterwards.
    public final long getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.prefs.getSharedPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }
}

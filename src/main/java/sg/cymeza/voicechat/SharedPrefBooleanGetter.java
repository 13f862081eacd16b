/*
 * Reads a boolean preference when invoked. It can be stored either as an int flag or as a boolean,
 * with defaultValue used when the key is missing.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class SharedPrefBooleanGetter implements Function0<Boolean> {
    public final boolean asInt;
    public final String prefName;
    public final String key;
    public final boolean defaultValue;

    public SharedPrefBooleanGetter(String prefName, boolean asInt, boolean defaultValue, String key) {
        this.asInt = asInt;
        this.prefName = prefName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Boolean invoke() {
        boolean asInt = this.asInt;
        String prefName = this.prefName;
        String key = this.key;
        int fallback = this.defaultValue ? 1 : 0;
        // In int mode only a stored 1 means true, so 0 or 2 read as false. A missing key reads 1
        // or 0, depending on defaultValue.
        if (asInt) {
            boolean result = true;
            if (PreferenceFactory.getSharedPreferences(prefName).getInt(key, fallback) != 1) {
                result = false;
            }
            return Boolean.valueOf(result);
        }
        // A key stored with the other type makes SharedPreferences throw ClassCastException from
        // getBoolean or getInt.
        return Boolean.valueOf(PreferenceFactory.getSharedPreferences(prefName).getBoolean(key, fallback != 0));
    }
}

/*
 * Reads one value from a named MMKV-backed preference store when invoked and always returns it as
 * a String. It reads an int entry when useInt is set and a string entry otherwise.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class PrefValueProvider implements Function0 {

    public final String prefName;
    public final String key;
    public final String defaultValue;
    public final boolean useInt;

    public PrefValueProvider(String prefName, String key, String defaultValue, boolean useInt) {
        this.prefName = prefName;
        this.key = key;
        this.defaultValue = defaultValue;
        this.useInt = useInt;
    }

    @Override
    public Object invoke() {
        if (useInt) {
            Context ctx = AppContext2.context;
            // The int default comes from AppLogger3.getIntOrDefault with 0 and defaultValue, and
            // the stored or default int is then turned into text.
            return String.valueOf(
                    MMKVFactory.getPrefs(prefName)
                            .getInt(key, AppLogger3.getIntOrDefault(0, defaultValue))
            );
        } else {
            Context ctx = AppContext2.context;
            String v = MMKVFactory.getPrefs(prefName)
                    .getString(key, defaultValue);
            // A null stored value becomes an empty string, so invoke never returns null.
            return v == null ? "" : v;
        }
    }
}

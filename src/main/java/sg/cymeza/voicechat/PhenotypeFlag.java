package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A server-tunable measurement flag: a name and a default, overridden by the value stored for
 * prefix + name in the config's shared preferences or in its flag content provider.
 */
public abstract class PhenotypeFlag {
    private static final Map<Uri, Map<String, String>> PROVIDER_VALUES = new HashMap<>();

    public final NotificationConfig config;
    public final String name;
    public final Object defaultValue;

    protected PhenotypeFlag(NotificationConfig config, String name, Object defaultValue) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Turns a stored raw value into the flag's type; null when it does not parse. */
    protected abstract Object parse(Object raw);

    public final String key() {
        String prefix = config.prefix;
        return prefix == null ? name : prefix + name;
    }

    /** The flag's current value: the stored override when there is one and it parses, else the default. */
    public final Object getValue() {
        Object raw = readOverride();
        if (raw != null) {
            Object parsed = parse(raw);
            if (parsed != null) {
                return parsed;
            }
        }
        return defaultValue;
    }

    public final Object get() {
        return getValue();
    }

    private Object readOverride() {
        Context context = AppContext2.getContext();
        if (context == null) {
            return null;
        }
        try {
            if (config.sharedPrefsName != null) {
                SharedPreferences prefs = context.getSharedPreferences(config.sharedPrefsName, Context.MODE_PRIVATE);
                return prefs.getAll().get(key());
            }
            if (config.uri != null) {
                return providerValues(context, config.uri).get(key());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Reads the provider's (key, value) rows once per uri. */
    private static Map<String, String> providerValues(Context context, Uri uri) {
        synchronized (PROVIDER_VALUES) {
            Map<String, String> values = PROVIDER_VALUES.get(uri);
            if (values != null) {
                return values;
            }
            values = new HashMap<>();
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        values.put(cursor.getString(0), cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
            }
            PROVIDER_VALUES.put(uri, values);
            return values;
        }
    }
}

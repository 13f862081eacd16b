/*
 * Turns a raw flag value into a Long, accepting a Long as is or a parsable decimal string;
 * anything else is logged and yields null.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class PhenotypeLongFlag extends TypedFlag {
    public PhenotypeLongFlag(NotificationConfig notificationConfig, String name, Object defaultValue) {
        super(notificationConfig, name, defaultValue);
    }

    @Override
    public final Object coerceValue(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof String) {
            try {
                // For example "42" gives 42, while "4.2" or "abc" falls through to the error log.
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
            }
        }
        String title = config.title;
        String fallback = this.name;
        // An empty title logs the bare name; otherwise title and name are joined.
        Log.e("PhenotypeFlag", "Invalid long value for " + (title == null || !title.isEmpty() ? MiscCallbacks.joinStrings(title, fallback) : fallback) + ": " + value);
        return null;
    }
}

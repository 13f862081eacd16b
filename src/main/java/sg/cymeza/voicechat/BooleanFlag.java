/*
 * Parses a flag value into a Boolean. Boolean input passes through, and strings that fully match
 * ContentFlags.TRUE_PATTERN or FALSE_PATTERN map to TRUE or FALSE. Anything else, null included,
 * is logged and yields null.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class BooleanFlag extends BaseFlag {
    @Override
    public final Object parseValue(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            String str = (String) obj;
            if (ContentFlags.TRUE_PATTERN.matcher(str).matches()) {
                return Boolean.TRUE;
            }
            if (ContentFlags.FALSE_PATTERN.matcher(str).matches()) {
                return Boolean.FALSE;
            }
        }
        String prefix = this.config.prefix;
        String flagName = this.name;
        // An empty prefix is dropped so the log shows only the flag name; otherwise
        // StringUtil.concat joins the prefix and the name.
        if (prefix == null || !prefix.isEmpty()) {
            prefix = StringUtil.concat(prefix, flagName);
        } else {
            prefix = flagName;
        }

        Log.e("PhenotypeFlag", "Invalid boolean value for " + prefix + ": " + obj);
        return null;
    }

    public BooleanFlag(NotificationConfig config, String str, Object defaultValue) {
        super(config, str, defaultValue);
    }
}

package sg.cymeza.voicechat;

import java.util.List;

/** The measurement flag registry (FlagRegistry) under the names its flag suppliers read it by. */
public final class ConfigKeys2 {
    public static final List<Object> KEYS = FlagRegistry.flags;
    public static final List<Object> keys = KEYS;
    public static final List<Object> items = KEYS;

    private ConfigKeys2() {
    }
}

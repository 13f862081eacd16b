package sg.cymeza.voicechat;

import java.util.HashMap;

/**
 * Lookup tables of device model names. Keys are lowercase, so callers must lowercase before
 * lookup. Only presence matters, since every value is TRUE.
 */
public final class DeviceWhitelist {
    public static final HashMap SAMSUNG_MODELS;
    public static final HashMap LIMITED_MODELS;

    static {
        HashMap hashMap = new HashMap();
        SAMSUNG_MODELS = hashMap;
        Boolean bool = Boolean.TRUE;
        hashMap.put("sm-g991u", bool);
        HashMap hashMap2 = new HashMap();
        LIMITED_MODELS = hashMap2;
        // These keys hold maker and model separated by one space.
        hashMap2.put("infinix x688b", bool);
        hashMap2.put("infinix x657b", bool);
        hashMap2.put("infinix x657c", bool);
        hashMap2.put("infinix x680b", bool);
        hashMap2.put("infinix x682b", bool);
        hashMap2.put("infinix x682c", bool);
        hashMap2.put("infinix x680", bool);
        hashMap2.put("infinix x650c", bool);
        hashMap2.put("infinix x693", bool);
        hashMap2.put("infinix x657", bool);
        hashMap2.put("infinix x655c", bool);
        hashMap2.put("infinix x689b", bool);
        hashMap2.put("tecno ke5", bool);
        hashMap2.put("tecno kd7", bool);
        hashMap2.put("tecno ke5k", bool);
        hashMap2.put("tecno ke7", bool);
        hashMap2.put("tecno ke7j", bool);
        hashMap2.put("tecno ke6j", bool);
        hashMap2.put("tecno lc8", bool);
        hashMap2.put("itel l6502", bool);
        new HashMap().put("v2241a", bool);
    }
}

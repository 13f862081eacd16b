/*
 * Static lookup maps of lowercase device model strings, each mapped to Boolean.TRUE and filled
 * once at class load. The lookup is by exact key, so a caller must lowercase the model string
 * first, and "tecno ke5" does not match "tecno ke5k". Because every value is TRUE, a check with
 * get and a check with containsKey give the same answer.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class DeviceWhitelist {
    /**
     * Holds a single model.
     */
    public static final HashMap SAMSUNG_MODELS;
    /**
     * Holds twenty models; the maps are public and mutable, so code elsewhere can change what they
     * contain.
     */
    public static final HashMap LIMITED_MODELS;

    static {
        HashMap hashMap = new HashMap();
        SAMSUNG_MODELS = hashMap;
        Boolean bool = Boolean.TRUE;
        hashMap.put("sm-g991u", bool);
        HashMap limitedModels = new HashMap();
        LIMITED_MODELS = limitedModels;
        limitedModels.put("infinix x688b", bool);
        limitedModels.put("infinix x657b", bool);
        limitedModels.put("infinix x657c", bool);
        limitedModels.put("infinix x680b", bool);
        limitedModels.put("infinix x682b", bool);
        limitedModels.put("infinix x682c", bool);
        limitedModels.put("infinix x680", bool);
        limitedModels.put("infinix x650c", bool);
        limitedModels.put("infinix x693", bool);
        limitedModels.put("infinix x657", bool);
        limitedModels.put("infinix x655c", bool);
        limitedModels.put("infinix x689b", bool);
        limitedModels.put("tecno ke5", bool);
        limitedModels.put("tecno kd7", bool);
        limitedModels.put("tecno ke5k", bool);
        limitedModels.put("tecno ke7", bool);
        limitedModels.put("tecno ke7j", bool);
        limitedModels.put("tecno ke6j", bool);
        limitedModels.put("tecno lc8", bool);
        limitedModels.put("itel l6502", bool);
        new HashMap().put("v2241a", bool);
    }
}

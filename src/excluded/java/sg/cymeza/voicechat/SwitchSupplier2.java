package sg.cymeza.voicechat;

import java.lang.reflect.Type;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * Supplies AppWorkManager's launch strategy (index 1, the only one built in the app): the
 * work-manager keys configured in RotyLiveSettings, parsed as a key → strategy map.
 */
public final class SwitchSupplier2 implements Function0 {
    public final /* synthetic */ int index;

    public SwitchSupplier2(int value) {
        this.index = value;
    }

    /**
     * Never throws: a null parse result or any failure (bad JSON, wrong JSON type) gives an empty
     * map.
     */
    @Override
    public final Object invoke() {
        HashMap config;
        try {
            Type type = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            Object parsed = GsonUtils.jsonToObject(RotyLiveSettings.INSTANCE.getWorkManagerKeysLaunchStrategy(), type);
            config = parsed == null ? new HashMap<>() : (HashMap) parsed;
        } catch (Throwable th) {
            config = new HashMap();
        }
        YYLog.info("AppWorkManager", "config: " + config);
        return config;
    }
}

package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * Kind 0: the nerv executor setting ("nerv_executor_config": 0 five fixed threads, 1 ten reclaimable,
 * 2 five reclaimable, 3 five fixed background threads).
 */
public final class LazyFirstInitializer implements Function0<Object> {
    public final int kind;

    public LazyFirstInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            return RotyLiveSettings.INSTANCE.getNervExecutorConfig();
        } catch (Exception e) {
            LogFacade.warn("LazyHolders", "read nerv_executor_config failed: " + e);
            return 0;
        }
    }
}

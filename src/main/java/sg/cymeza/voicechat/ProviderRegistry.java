package sg.cymeza.voicechat;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Values computed once on first use by the startup tasks. */
public final class ProviderRegistry {
    public static final Lazy<Object> primaryProvider = LazyKt.lazy(new StartupTasks(0));
    public static final Lazy<Integer> tertiaryProvider =
            LazyKt.lazy(() -> ConfigProvider.getConfig("key_use_mmap_before_init_cache", 0));
    public static final Lazy<Object> quaternaryProvider = LazyKt.lazy(new ServiceWarmupTask(3));
    public static final Lazy<Object> quinaryProvider = LazyKt.lazy(new StartupAction(0));

    private ProviderRegistry() {
    }

    public static Object getPrimaryProvider() {
        return primaryProvider.getValue();
    }
}

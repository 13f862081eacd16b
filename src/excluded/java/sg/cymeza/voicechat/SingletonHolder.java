package sg.cymeza.voicechat;

import java.util.List;

/**
 * 标记单例值持有容器
 */
public final class SingletonHolder implements ValueProvider3 {
    /**
     * Single shared instance. config is static and shared by all callers.
     */
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public static NetworkState config;

    /**
     * 配置关闭状态，配置缺失时返回 true
     */
    public static boolean isConfigDisabled() {
        // Read once into a local, so the null check and the flag read use the same object.
        NetworkState config = SingletonHolder.config;
        if (config == null) {
            return true;
        }
        // 获取关闭标记
        return config.disabled;
    }

    /**
     * 获取业务配置开关值
     */
    @Override
    public Object get() {
        List keys = MeasurementKeys.LIST;
        return (int) ((MeasurementConfig) MeasurementConfigHolder.supplier.get()).getValue();
    }
}

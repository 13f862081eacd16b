/*
 * Holds a process-wide HttpConfig in a static field and reports whether it is disabled, treating
 * an unset config as disabled.
 */
package sg.cymeza.voicechat;

/**
 * 标记单例值持有容器
 */
public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public static HttpConfig config;

    /**
     * 配置关闭状态，配置缺失时返回 true
     */
    public static boolean isConfigDisabled() {
        // Read into a local once, so the null check and the flag read use the same object even if
        // config is reassigned meanwhile.
        HttpConfig config = SingletonHolder.config;
        if (config == null) {
            return true;
        }
        // 获取关闭标记
        return config.disabled;
    }
}

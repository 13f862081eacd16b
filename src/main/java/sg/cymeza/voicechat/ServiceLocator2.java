package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/** Process-wide registry of service implementations, keyed by their interface. */
public final class ServiceLocator2 {
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator2() {
    }

    public static <T> void register(Class<T> type, T impl) {
        if (impl == null) {
            services.remove(type);
        } else {
            services.put(type, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}

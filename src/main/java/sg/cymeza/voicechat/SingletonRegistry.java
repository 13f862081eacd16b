/*
 * Keeps at most one lazily created instance per class, built through its public no-argument
 * constructor and cached in a shared concurrent map.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

public final class SingletonRegistry {

    public static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> type) {

        // The first lookup takes no lock. The lookup is repeated under the class lock so that two
        // racing threads cannot both construct and store an instance.
        Object obj = instances.get(type);

        if (obj == null) {
            // 同步块
            synchronized (SingletonRegistry.class) {
                obj = instances.get(type);
                if (obj == null) {
                    try {
                        // Any construction failure, including a missing public no-argument
                        // constructor, yields null and caches nothing, so a later call tries
                        // again.
                        obj = type.getConstructor().newInstance();
                    } catch (Exception e) {
                        obj = null;
                    }
                    if (obj != null) {
                        instances.put(type, obj);
                    }
                }
            }
            return (T) obj;
        }

        // 双重校验
        return (T) obj;
    }
}

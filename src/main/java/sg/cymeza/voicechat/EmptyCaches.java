/*
 * Holds one shared instance, created once during class initialisation and exposed as INSTANCE.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

public final class EmptyCaches {
    public static final EmptyCaches INSTANCE;

    static {
        EmptyCaches caches = new EmptyCaches();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        INSTANCE = caches;
    }
}

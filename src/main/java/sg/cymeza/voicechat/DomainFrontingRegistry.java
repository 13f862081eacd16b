package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

/** Domain-fronting routes the anti-ban sender sets: real domain -> (fronting domain, its host). */
public final class DomainFrontingRegistry {
    public static volatile ConcurrentHashMap<String, Pair<String, String>> frontingMap;

    private DomainFrontingRegistry() {
    }
}

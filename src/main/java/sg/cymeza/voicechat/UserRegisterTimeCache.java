package sg.cymeza.voicechat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Register times ("registertime") of users seen by a profile sync, by uid. */
public final class UserRegisterTimeCache {
    public static final Map<Integer, String> registerTimes = new ConcurrentHashMap<>();

    private UserRegisterTimeCache() {
    }
}

package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Admin users of a room that is not the user's own, keyed by uid. */
public final class SessionRegistry {
    private static volatile SessionRegistry instance;

    public final Map<Integer, SelectableUserInfo> sessions = Collections.synchronizedMap(new HashMap<Integer, SelectableUserInfo>());

    public static SessionRegistry getInstance() {
        if (instance == null) {
            synchronized (SessionRegistry.class) {
                if (instance == null) {
                    instance = new SessionRegistry();
                }
            }
        }
        return instance;
    }
}

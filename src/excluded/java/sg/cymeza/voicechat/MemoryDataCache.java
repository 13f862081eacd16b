/*
 * Keeps cached values in three maps, and putValue picks one by a lifecycle number: 0 for session
 * values, 1 for ended values, 2 for persistent values. Each map is guarded by its own lock, and no
 * method holds two locks at once. getValue checks ended, then persistent, then session values, and
 * the first map holding the key wins. clearAll and clearSession reset the ended map to a fresh
 * SessionEndInfo under key_session_end. stop clears session and persistent values but keeps ended
 * ones.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.controllers.BaseLiveController;

/**
 * 基于内存的实现版本。
 */
public final class MemoryDataCache extends AbstractDataCache {

    public final HashMap<String, Object> sessionValues = new HashMap<>();
    public final HashMap<String, Object> endedValues = new HashMap<>();
    public final HashMap<String, Object> persistentValues = new HashMap<>();

    static {
        LiveTag.register("data_cache", LiveTag.Category.CORE, "arch");
    }

    public MemoryDataCache(BaseLiveController.ControllerDeps deps) {
        super(deps);
    }

    @Override
    public final void onSessionUpdate(boolean isActive, boolean didEnd) {
    }

    @Override
    public final void clearAll() {
        synchronized (sessionValues) {
            sessionValues.clear();
        }
        synchronized (endedValues) {
            endedValues.clear();
            endedValues.put("key_session_end", new SessionEndInfo());
        }
        synchronized (persistentValues) {
            persistentValues.clear();
        }
    }

    @Override
    public final void clearSession(Context context, long currentUid) {
        synchronized (sessionValues) {
            sessionValues.clear();
        }
        synchronized (endedValues) {
            endedValues.clear();
            endedValues.put("key_session_end", new SessionEndInfo());
        }
    }

    @Override
    public final Object getValue(String key) {
        synchronized (endedValues) {
            // containsKey is used rather than a null check, so a key stored here with a null value
            // still ends the search. For example, a key put with lifecycle 0 and again with 2
            // returns the persistent value.
            if (endedValues.containsKey(key)) {
                return endedValues.get(key);
            }
        }
        synchronized (persistentValues) {
            if (persistentValues.containsKey(key)) {
                return persistentValues.get(key);
            }
        }
        synchronized (sessionValues) {
            if (sessionValues.containsKey(key)) {
                return sessionValues.get(key);
            }
        }
        return null;
    }

    @Override
    public final void putValue(Object value, int lifecycle, String key) {
        // Any lifecycle other than 0, 1 or 2 stores nothing and gives no error.
        if (lifecycle == 0) {
            synchronized (sessionValues) {
                sessionValues.put(key, value);
            }
        } else if (lifecycle == 1) {
            synchronized (endedValues) {
                endedValues.put(key, value);
            }
        } else if (lifecycle == 2) {
            synchronized (persistentValues) {
                persistentValues.put(key, value);
            }
        }
    }

    @Override
    public final void stop() {
        synchronized (sessionValues) {
            sessionValues.clear();
        }
        synchronized (persistentValues) {
            persistentValues.clear();
        }
    }
}

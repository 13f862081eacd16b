package sg.cymeza.voicechat;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * In-memory copy of the follow table: uid to relation (0 I follow them, 1 mutual, 2 they follow me).
 * It loads from the follow provider on first use, reloads whenever the provider changes, and then
 * tells its listeners.
 */
public final class FollowCache {
    public static final byte RELATION_NONE = -1;

    private static volatile FollowCache instance;

    public final ConcurrentHashMap<Integer, Byte> relations = new ConcurrentHashMap<>();
    public final Map<Integer, Byte> cache = relations;
    public final Map<Integer, Byte> relationCache = relations;
    public final Map<Integer, Byte> relationMap = relations;
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    public volatile boolean loaded;
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            load();
        }
    };

    private FollowCache() {
    }

    public static FollowCache getInstance() {
        FollowCache cache = instance;
        if (cache == null) {
            synchronized (FollowCache.class) {
                cache = instance;
                if (cache == null) {
                    cache = new FollowCache();
                    instance = cache;
                    cache.load();
                    AppExecutors.getInstance().execute(TaskType.BACKGROUND, new FollowObserverRegistrar(cache));
                }
            }
        }
        return cache;
    }

    public static FollowCache instance() {
        return getInstance();
    }

    private void load() {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new FollowCacheLoader(this));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The cached relation with the user, or {@link #RELATION_NONE} when there is none. */
    public byte getRelation(int uid) {
        Byte relation = relations.get(uid);
        return relation != null ? relation : RELATION_NONE;
    }

    /** Whether the current user follows the user (relation 0 or 1). */
    public boolean isFollowing(int uid) {
        byte relation = getRelation(uid);
        return relation == 0 || relation == 1;
    }

    public boolean isFollowed(int uid) {
        return isFollowing(uid);
    }

    /** Stores relations[i] for uids[i] (pairs beyond the shorter array are ignored), then tells the listeners on the main thread. */
    public void writeBatchRelations(int[] uids, int[] relations) {
        int n = Math.min(uids.length, relations.length);
        for (int i = 0; i < n; i++) {
            this.relations.put(uids[i], (byte) relations[i]);
        }
        UiThread.post(this::notifyListeners);
    }

    /** Tells every listener that the relations changed; call on the main thread. */
    public void notifyListeners() {
        for (Object listener : listeners) {
            if (listener instanceof Listener) {
                Listener l = (Listener) listener;
                l.onChanged();
                l.onFollowChanged();
                l.onFollowCacheUpdated();
            }
            if (listener instanceof CacheListener) {
                ((CacheListener) listener).onCacheChanged();
            }
        }
    }

    /** Told after the relations change; implement the one callback you need. */
    public interface Listener {
        default void onChanged() {
        }

        default void onFollowChanged() {
        }

        default void onFollowCacheUpdated() {
        }
    }

    public interface CacheListener {
        void onCacheChanged();
    }
}

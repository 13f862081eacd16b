/*
 * Holds process-wide session state as a lazily created singleton. The nested holder builds the
 * instance in its static initializer on first access, which the JVM runs once and thread-safely.
 * The caches and lists are created there, and lastIndex starts at -1.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class SessionState2 {
    public static final class SessionStateHolder {
        public static final SessionState2 instance;

        static {
            SessionState2 session = new SessionState2();

            session.cache = new ConcurrentHashMap<>();
            session.items = new ArrayList<>();
            session.pendingItems = new ArrayList<>();
            // -1 means no index has been recorded yet, since any real index is 0 or more.
            session.lastIndex = -1;

            Executors.newSingleThreadExecutor();

            new ArrayList<>();

            instance = session;
        }
    }

    public byte flags;
    public int count;
    public long timestamp;
    public ConcurrentHashMap cache;
    public ArrayList items;
    public ArrayList pendingItems;
    public int lastIndex;

}

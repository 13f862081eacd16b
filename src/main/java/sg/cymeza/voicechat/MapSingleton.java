/*
 * Wraps a map in one of two forms: the shared EMPTY instance holds an immutable empty map, while
 * the no-argument constructor gives a new mutable HashMap.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapSingleton {

    public static final MapSingleton EMPTY = new MapSingleton(0);
    /**
     * Declared volatile so that a reference assigned on one thread is seen by other threads.
     */
    public static volatile MapSingleton instance;
    public final Map map;

    public MapSingleton(int i) {
        this.map = Collections.emptyMap();
    }

    public MapSingleton() {
        this.map = new HashMap();
    }

}

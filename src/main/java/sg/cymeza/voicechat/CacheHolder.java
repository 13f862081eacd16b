/*
 * Holds one object: a new HashMap by default, or null via the int constructor.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class CacheHolder {
    public Object cache;

    public CacheHolder(int position) {
    }

    public CacheHolder() {
        this.cache = new HashMap();
    }
}

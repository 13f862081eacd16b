/*
 * Holds one HashMap and one HashSet, both created empty per instance, with no methods.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.HashSet;

public final class ResultCache {
    public final HashMap map;
    public final HashSet seenKeys;

    public ResultCache() {
        this.map = new HashMap<>();
        this.seenKeys = new HashSet<>();
    }
}

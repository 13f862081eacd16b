/*
 * Holds a single constant, NO_VALUE, which the static initializer sets to zero.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class CacheConstants {

    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
        new HashMap<>();
    }

}

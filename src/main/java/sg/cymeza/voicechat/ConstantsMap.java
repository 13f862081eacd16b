/*
 * Holds one static, unsynchronized HashMap from Integer keys to Integer values.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ConstantsMap {
    public static final HashMap<Integer, Integer> cache = new HashMap<>();
}

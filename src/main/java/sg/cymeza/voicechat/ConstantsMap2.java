/*
 * Holds one process-wide, mutable String-to-String HashMap in a static field.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ConstantsMap2 {
    public static final HashMap<String, String> cache = new HashMap<>();
}

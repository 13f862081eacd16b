/*
 * Holds one shared, mutable static map from integer codes to messages.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

public final class CodeMessages {
    public static Map<Integer, String> CODE_MESSAGES = new HashMap<>();
}

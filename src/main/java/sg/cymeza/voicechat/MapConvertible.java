/*
 * Implemented by types that can express themselves as string-to-string maps.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface MapConvertible {
    Map<String, String> toMap();
}

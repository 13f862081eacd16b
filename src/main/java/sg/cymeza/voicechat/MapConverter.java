/*
 * Turns a HashMap into a Map; each implementation decides the mapping.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

public interface MapConverter {
   Map convert(HashMap map);
}

/*
 * Contract for a source of string-to-string data maps.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface DataSource2 {
    Map<String, String> getData();
}

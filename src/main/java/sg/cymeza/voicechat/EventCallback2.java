/*
 * Callback interface taking a string-to-string map, either alone through onData or with an int
 * through onEvent.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface EventCallback2 {
    void onData(Map<String, String> map);

    void onEvent(int i, Map<String, String> map);
}

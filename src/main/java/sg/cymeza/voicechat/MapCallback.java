/*
 * Callback that receives a result as a map from string keys to string values.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface MapCallback {
    void onResult(Map<String, String> result);
}

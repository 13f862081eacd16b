/*
 * Callback that takes a map from string keys to string values.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface MapConsumer {
    void process(Map<String, String> map);
}

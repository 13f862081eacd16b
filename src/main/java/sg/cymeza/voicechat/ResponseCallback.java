/*
 * A callback that receives a response's node, an int value, an error, extra bytes and headers.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(String node, int value, Throwable error, byte[] extra, Map<String, List<String>> headers);
}

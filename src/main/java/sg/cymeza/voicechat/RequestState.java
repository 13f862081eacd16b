/*
 * Plain mutable holder of a request's retry count, timestamp, code, two flags and string extras.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class RequestState {
    public int retryCount;
    public long timestamp;
    public int code;
    public boolean enabled;
    public boolean flag;
    public Map<String, String> extras;
}

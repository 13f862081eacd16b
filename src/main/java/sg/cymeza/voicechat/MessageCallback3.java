package sg.cymeza.voicechat;

import java.util.Map;

/**
 * Receives raw data chunks with an int and a flag, and named events carrying string maps.
 */
public interface MessageCallback3 {
    void onData(byte[] data, int i, boolean z);

    void onEvent(String str, Map<String, String> map, boolean z);
}

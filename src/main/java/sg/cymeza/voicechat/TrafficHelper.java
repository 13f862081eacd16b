package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Network-layer hooks: logs packets that fail to decode and keeps the last DNS answer of each host. */
public final class TrafficHelper {
    private static final String TAG = "TrafficHelper";
    private static final ConcurrentHashMap<String, List<InetAddress>> dnsCache = new ConcurrentHashMap<>();

    private TrafficHelper() {
    }

    /** channel 1 is UDP, 2 is TCP; tag names the component that failed to unmarshall. */
    public static void reportInvalidProtocolData(int uri, int channel, String tag) {
        YYLog.error(TAG, "invalid protocol data: uri=" + (uri >> 8) + "|" + (uri & 0xFF) + ", channel=" + channel + ", from=" + tag);
    }

    /** Keeps the answer for host: the cached or proxy addresses, else the platform resolver's. */
    public static void cacheResult(String host, List<InetAddress> cached, List<InetAddress> platform) {
        if (host == null) {
            return;
        }
        List<InetAddress> answer = cached != null ? cached : platform;
        if (answer == null || answer.isEmpty()) {
            dnsCache.remove(host);
        } else {
            dnsCache.put(host, new ArrayList<>(answer));
        }
    }
}

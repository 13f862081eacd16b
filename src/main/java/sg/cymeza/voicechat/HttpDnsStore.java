package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Persisted copy of the HTTP DNS cache: host -> {"front,ip,ip..."} or {"back,..."}, plus version_flag and cache_fetched_time. */
public final class HttpDnsStore {
    public static final String PREFS_NAME = "hamo_http_dns_cache";
    /** Hosts whose address the app knows without asking: host -> dotted IPv4. */
    public static final HashMap<String, String> hardCodeHosts = new HashMap<>();

    private HttpDnsStore() {
    }

    public static SharedPreferences getPreferences() {
        Context context = HttpClientRegistry.context;
        if (context == null) {
            context = AppHolder.application;
        }
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void load(SharedPreferences preferences, Map front, Map back) {
        if (preferences == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            for (Object value : (Set<?>) entry.getValue()) {
                String[] parts = String.valueOf(value).split(",");
                Map target = "front".equals(parts[0]) ? front : "back".equals(parts[0]) ? back : null;
                if (target == null) {
                    continue;
                }
                ArrayList<InetAddress> addresses = new ArrayList<>();
                for (int i = 1; i < parts.length; i++) {
                    try {
                        addresses.add(InetAddress.getByAddress(host, CameraUtils2.intToBytes(Integer.parseInt(parts[i]))));
                    } catch (UnknownHostException | NumberFormatException ignored) {
                    }
                }
                target.put(host, addresses);
            }
        }
    }
}

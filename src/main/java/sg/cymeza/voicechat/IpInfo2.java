/*
 * Address record holding an ip, a port and an isNewEcho flag, with a factory that turns host-port
 * pairs into records sharing one flag value.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class IpInfo2 {
    public boolean isNewEcho;
    public int port;
    public String ip;

    public static ArrayList<IpInfo2> fromPairs(List<Pair<String, Integer>> pairs, boolean isNewEcho) {
        // A null or empty list yields null, not an empty list, so callers must check for null.
        if (pairs == null || pairs.isEmpty()) {
            return null;
        }
        ArrayList<IpInfo2> result = new ArrayList<>();
        for (Pair<String, Integer> pair : pairs) {
            IpInfo2 ipInfo = new IpInfo2();
            ipInfo.ip = pair.first;
            ipInfo.port = pair.second;
            ipInfo.isNewEcho = isNewEcho;
            result.add(ipInfo);
        }
        return result;
    }

    @Override
    public final String toString() {
        return "IpInfo{ip='" + ip + "', port=" + port + ", isNewEcho=" + isNewEcho + '}';
    }
}

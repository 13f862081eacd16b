/*
 * Checks a host string against HostPatterns.VALID_HOST, ignoring any port suffix. Null or empty
 * input is invalid.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

public final class HostValidator {
    public static HashMap<String, String> cache;

    public static boolean isValidHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            // Match only the part before an optional ":port" suffix
            int indexOf = host.indexOf(":");
            // For "host:8080" the part tested is "host". The cut is at the first colon, so "a:b:c"
            // tests only "a".
            String hostPart = indexOf != -1 ? host.substring(0, indexOf) : host;
            if (HostPatterns.VALID_HOST.matcher(hostPart).matches()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Splits a query string on & and then on = into a HashMap of strings, returning null for null
 * input.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class UrlParamParser {
    public static HashMap parseQuery(String str) {
        if (str == null) {
            return null;
        }
        String[] pairs = str.split("&");
        HashMap map = new HashMap<>(pairs.length);
        for (String pair : pairs) {
            String[] parts = pair.split("=");
            // entries without a value are skipped
            if (parts.length >= 2) {
                // Only the first two parts are kept, so a=b=c maps a to b. A repeated key keeps
                // its last value.
                map.put(parts[0], parts[1]);
            }
        }
        return map;
    }
}

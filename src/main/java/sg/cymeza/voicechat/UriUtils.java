/*
 * Builds content URIs ending in an unsigned numeric id and reads numeric values back from URI path
 * segments. It returns 0 whenever a value cannot be found or parsed.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class UriUtils {
    public static Uri.Builder buildContentUri(int id, String authority, String path) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority(authority);
        builder.appendPath(path);
        builder.appendPath(String.valueOf(id & 0xFFFFFFFFL));
        return builder;
    }

    public static long getPathParameter(Uri uri, String path_key) {
        String valueStr;
        if (uri == null) {
            YYLog.error("imsdk-db", "UriUtils#getPathParameter, error, uri is null.");
            return 0L;
        }
        if (TextUtils.isEmpty(path_key)) {
            YYLog.error("imsdk-db", "UriUtils#getPathParameter, error, key is null.");
            return 0L;
        }
        long value = 0;
        List<String> pathSegments = uri.getPathSegments();
        // For "uid" with two or more segments, segment 1 is taken whatever segment 0 is, so /x/42
        // gives 42. Any other key takes the segment after its first match, so /uid/42/msg/7 with
        // key msg gives 7.
        if (!path_key.equals("uid") || pathSegments.size() < 2) {
            valueStr = null;
            for (int i = 0; i < pathSegments.size(); i++) {
                if (path_key.equals(pathSegments.get(i)) && i + 1 < pathSegments.size()) {
                    valueStr = pathSegments.get(i + 1);
                    break;
                }
            }
        } else {
            valueStr = pathSegments.get(1);
        }
        // isDigitsOnly rejects signs, so negative values read as 0; digit strings beyond the long
        // range throw NumberFormatException and also leave 0.
        if (!TextUtils.isEmpty(valueStr) && TextUtils.isDigitsOnly(valueStr)) {
            try {
                value = Long.valueOf(valueStr).longValue();
            } catch (NumberFormatException ignored) {
            }
            LogFacade.debug("imsdk-db", "UriUtils#getPathParameter, " + path_key + "=" + value + ".");
        }
        return value;
    }
}

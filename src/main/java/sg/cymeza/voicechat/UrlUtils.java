/*
 * Rebuilds a URL's path, adding "?" and the query when one is present: path "/a" with query "b=1"
 * gives "/a?b=1".
 */
package sg.cymeza.voicechat;

public final class UrlUtils {
    public static String joinPathAndQuery(HttpUrl httpUrl) {
        String path = httpUrl.path();
        String query = httpUrl.query();
        if (query != null) {
            return path + "?" + query;
        }
        return path;
    }
}

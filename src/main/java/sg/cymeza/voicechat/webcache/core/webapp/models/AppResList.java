/*
 * Models a JSON list of cacheable resources, read by a GsonConfigBuilder-made parser into
 * CacheResInfo entries. Each entry gives the URLs it covers, a path, a MIME type, an MD5, an
 * encoding and a local path. It holds headers both as a map and as a raw string.
 */
package sg.cymeza.voicechat.webcache.core.webapp.models;

import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.GsonConfigBuilder;

@SuppressWarnings("unused")
public class AppResList {
    public List<CacheResInfo> resources;

    /**
     * A fresh parser is created on each call.
     */
    public static AppResList createFromJson(String jsonStr) {
        AppResList list;
        list = new GsonConfigBuilder().create().fromJson(jsonStr, AppResList.class);
        return list;
    }

    /**
     * url and fitUrl are lists, so one entry can stand for several addresses; header and strHeader
     * hold headers in two forms that nothing here keeps in sync.
     */
    public static class CacheResInfo {
        public List<String> url;
        public List<String> fitUrl;
        public String path;
        public String mime;
        public String md5;
        public String encode;
        public Map<String, String> header;
        public String strHeader;
        public String localPath;

        public CacheResInfo() {
        }

        public CacheResInfo(
                List<String> url,
                List<String> fitUrl,
                String path,
                String mime,
                String md5,
                String encode,
                Map<String, String> header,
                String strHeader,
                String localPath
        ) {
            this.url = url;
            this.fitUrl = fitUrl;
            this.path = path;
            this.mime = mime;
            this.md5 = md5;
            this.encode = encode;
            this.header = header;
            this.strHeader = strHeader;
            this.localPath = localPath;
        }
    }
}

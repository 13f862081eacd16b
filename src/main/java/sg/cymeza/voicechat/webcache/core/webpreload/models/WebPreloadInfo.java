/*
 * Models a web preload manifest parsed from JSON: a list of WebResInfo resources plus a hash, a
 * DomainInfo config, an app id and a project name. Each WebResInfo pairs a resource URL with its
 * MD5, MIME type, headers and local path. Its ResStatus says whether to delete or update it.
 */
package sg.cymeza.voicechat.webcache.core.webpreload.models;

import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.GsonConfigBuilder;
import sg.cymeza.voicechat.webcache.core.webpreload.ResStatus;

@SuppressWarnings("unused")
public class WebPreloadInfo {
    public List<WebResInfo> resources;
    public String hash;
    public DomainInfo config;
    public String appid;
    public String projectName;

    /**
     * A new parser is built on each call.
     */
    public static WebPreloadInfo createFromJson(String jsonStr) {
        WebPreloadInfo info;
        info = new GsonConfigBuilder().create().fromJson(jsonStr, WebPreloadInfo.class);
        return info;
    }

    public static class WebResInfo {
        public String url;
        public String md5;
        public String mime;
        /**
         * headers is a single string, while responseHeaders is a map; the constructor stores both
         * as passed, without deriving one from the other.
         */
        public String headers;
        public String localPath;
        public Map<String, String> responseHeaders;
        /**
         * The constructor does not set this, so it stays null until assigned, and toString leaves
         * it out.
         */
        public ResStatus resStatus;

        public WebResInfo() {
        }

        public WebResInfo(
                String url,
                String md5,
                String mime,
                String headers,
                String localPath,
                Map<String, String> responseHeaders
        ) {
            this.url = url;
            this.md5 = md5;
            this.mime = mime;
            this.headers = headers;
            this.localPath = localPath;
            this.responseHeaders = responseHeaders;
        }

        @Override
        public String toString() {
            return "WebResInfo{" + "url='" + url + '\'' + ", md5='" + md5 + '\'' + ", mime='" + mime + '\'' + ", headers='" + headers + '\'' + ", localPath='" + localPath + '\'' + ", responseHeaders=" + responseHeaders + '}';
        }
    }

    @SuppressWarnings("unused")
    public static class DomainInfo {
        public String injection;
    }
}

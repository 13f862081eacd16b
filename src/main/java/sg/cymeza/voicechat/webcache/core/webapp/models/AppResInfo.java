/*
 * Models a server reply listing web apps, parsed from JSON by a parser that GsonConfigBuilder
 * builds. The outer object carries the reply's code, status, message and success flag, and data
 * holds one WebAppInfo per app. Each WebAppInfo gives an app id, timestamp and URLs, and describes
 * a base package and a patch, each with its own version, download URL and MD5. It also keeps a
 * separate MD5 for the full result.
 */
package sg.cymeza.voicechat.webcache.core.webapp.models;

import java.util.List;

import sg.cymeza.voicechat.GsonConfigBuilder;

@SuppressWarnings("unused")
public class AppResInfo {
    public int code;
    public int status;
    public List<WebAppInfo> data;
    public String msg;
    public boolean success;

    public AppResInfo() {
    }

    public AppResInfo(
            int code,
            int status,
            List<WebAppInfo> data,
            String msg,
            boolean success
    ) {
        this.code = code;
        this.status = status;
        this.data = data;
        this.msg = msg;
        this.success = success;
    }

    /**
     * A new parser is built on every call, and the result is whatever it produces for the string.
     */
    public static AppResInfo createFromJson(String jsonStr) {
        AppResInfo infos;
        infos = new GsonConfigBuilder().create().fromJson(jsonStr, AppResInfo.class);
        return infos;
    }

    @Override
    public String toString() {
        return "AppResInfo{" + "code=" + code + ", status=" + status + ", data=" + data + ", msg='" + msg + '\'' + ", success=" + success + '}';
    }

    /**
     * The basic_* and patch_* fields each give a version, URL and MD5, while full_md5 stands apart
     * from both; the fields are public and can be set directly or through the constructor.
     */
    public static class WebAppInfo {
        public String id;
        public long timestamp;
        public List<String> url;
        public int basic_version;
        public String basic_url;
        public String basic_md5;
        public int patch_version;
        public String patch_url;
        public String patch_md5;
        public String full_md5;
        public boolean fast_html;
        public int status;

        public WebAppInfo() {
        }

        public WebAppInfo(
                String id,
                long timestamp,
                List<String> url,
                int basic_version,
                String basic_url,
                String basic_md5,
                int patch_version,
                String patch_url,
                String patch_md5,
                String full_md5,
                boolean fast_html,
                int status
        ) {
            this.id = id;
            this.timestamp = timestamp;
            this.url = url;
            this.basic_version = basic_version;
            this.basic_url = basic_url;
            this.basic_md5 = basic_md5;
            this.patch_version = patch_version;
            this.patch_url = patch_url;
            this.patch_md5 = patch_md5;
            this.full_md5 = full_md5;
            this.fast_html = fast_html;
            this.status = status;
        }

        /**
         * Returns the same value as the public id field.
         */
        public String get_id() {
            return id;
        }

        @Override
        public String toString() {
            return "WebAppInfo{" + "id=" + id + ", timestamp=" + timestamp + ", url=" + url + ", basic_version=" + basic_version + ", basic_url='" + basic_url + '\'' + ", basic_md5='" + basic_md5 + '\'' + ", patch_version=" + patch_version + ", patch_url='" + patch_url + '\'' + ", patch_md5='" + patch_md5 + '\'' + ", full_md5='" + full_md5 + '\'' + ", fast_html='" + fast_html + '\'' + ", status=" + status + '}';
        }
    }
}

/*
 * Holds locally stored web preload configs, parsed from JSON into a list of Config entries. Each
 * entry names an app id, project, URL, domain and path, and also holds an update value and a
 * delete flag. illegal() flags any entry that is missing one of the five strings.
 */
package sg.cymeza.voicechat.webcache.core.webpreload.models;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.GsonConfigBuilder;

@SuppressWarnings("unused")
public class LocalConfigs {
    /**
     * The CopyOnWriteArrayList lets threads iterate while others add or remove entries, at the
     * cost of copying the array on each write.
     */
    public List<Config> configs = new CopyOnWriteArrayList<>();

    public static LocalConfigs createFromJson(String jsonStr) {
        LocalConfigs configs;
        configs = new GsonConfigBuilder().create().fromJson(jsonStr, LocalConfigs.class);
        return configs;
    }

    public static class Config {
        public String appid;
        public String project;
        public String url;
        public String domain;
        public String path;
        public long update;
        public boolean delete;

        /**
         * delete is not set here and so starts false.
         */
        public Config(
                String appid,
                String project,
                String url,
                String domain,
                String path,
                long update
        ) {
            this.appid = appid;
            this.project = project;
            this.url = url;
            this.domain = domain;
            this.path = path;
            this.update = update;
        }

        /**
         * Returns true when any of appid, project, url, domain or path is null or empty, so an
         * entry with path "" and the rest filled gives true; update and delete are not checked.
         */
        public Boolean illegal() {
            return TextUtils.isEmpty(appid) || TextUtils.isEmpty(project) || TextUtils.isEmpty(url) || TextUtils.isEmpty(domain) || TextUtils
                    .isEmpty(path);
        }

        @Override
        public String toString() {
            return "Config{" + "appid='" + appid + '\'' + ", project='" + project + '\'' + ", url='" + url + '\'' + ", domain='" + domain + '\'' + ", path='" + path + '\'' + ", update=" + update + '}';
        }
    }
}

/*
 * Process-wide web container switches, read once during class initialisation. The nimbus JSON sets
 * asyncLoad, webviewPool and resourceCache. Only when that config is non-empty is the fast-HTML
 * config parsed with Gson into an enable flag plus inclusion and exclusion lists. Any failure,
 * including a null config string, is logged and leaves the defaults, so loading the class does not
 * throw from here.
 */
package sg.cymeza.voicechat;

import com.google.gson.Gson;

import java.util.List;

import kotlin.collections.EmptyList;

import org.json.JSONObject;

import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings;

public final class NimbusCloudConfig {
    public static List<String> fastHtmlList;
    public static List<String> fastHtmlWhitelist;
    public static boolean fastHtmlEnabled;

    static {
        // These are set before the second static block runs, so the lists start empty instead of
        // null.
        fastHtmlList = EmptyList.INSTANCE;
        fastHtmlWhitelist = EmptyList.INSTANCE;
    }

    public static boolean asyncLoad;
    public static final Gson gson;
    public static boolean resourceCache;
    public static boolean webviewPool;

    static {
        // Static blocks run in source order, so gson exists before loadFastHtmlSetting uses it
        // below.
        gson = new GsonConfigBuilder().create();
        String config = null;

        try {
            config = SettingsManager2.getSettings(RotyLiveAppConfigSettings.class).getNimbusConfig();
            if (config.length() == 0) {
                LogFacade.info("NimbusCloudSetting", "Get cloud config empty.");
            } else {
                LogFacade.info("NimbusCloudSetting", "updateCloudSetting: " + config);
                JSONObject object = new JSONObject(config);
                // Keys missing from the JSON default to false.
                asyncLoad = object.optBoolean("async_load", false);
                webviewPool = object.optBoolean("webview_pool", false);
                resourceCache = object.optBoolean("resource_cache", false);
                loadFastHtmlSetting();
            }
        } catch (Throwable e) {
            LogFacade.error("NimbusCloudSetting", "update filed (" + config + "): " + e.getMessage());
        }

    }

    public static void loadFastHtmlSetting() {
        String config = null;

        try {
            config = SettingsManager2.getSettings(RotyLiveAppConfigSettings.class).getWebFastHtmlConfig();
            if (config.length() == 0) {
                LogFacade.info("NimbusCloudSetting", "Get fast html config empty.");
                // An empty config returns early and leaves the current values of the three
                // fast-HTML fields unchanged.
                return;
            }

            LogFacade.info("NimbusCloudSetting", "loadFastHtmlSetting: " + config);
            FastHtmlConfig fastHtmlConfig = gson.fromJson(config, FastHtmlConfig.class);
            fastHtmlEnabled = fastHtmlConfig.getFastHtmlEnable();
            fastHtmlWhitelist = fastHtmlConfig.getHtmlInclusion();
            fastHtmlList = fastHtmlConfig.getHtmlExclusion();
        } catch (Throwable e) {
            LogFacade.error("NimbusCloudSetting", "loadFastHtmlSetting filed (" + config + "): " + e.getMessage());
        }

    }
}

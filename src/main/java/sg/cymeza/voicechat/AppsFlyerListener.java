/*
 * Receives AppsFlyer attribution callbacks and forwards them to reporting and deep-link handling.
 * Install conversion data is turned into strings, reported, and partly persisted in the
 * "app_status" preferences, where flags keep the deep-link handling and the first data snapshot
 * from repeating.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        LogFacade.info("AppsFlyerLib", "onAppOpenAttribution:" + attributionData);
        // The incoming map is changed in place, so the report and the campaign lookup both see
        // type and countryCode.
        attributionData.put("type", "onelink");
        attributionData.put("countryCode", CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true));
        InviteInfoSender.reportAppsFlyerConversion(attributionData, RotyLiveSettings.INSTANCE.appOpenAttribution());
        DeepLinkUtil.handleAppsFlyerCampaign(DeepLinkUtil.getCampaignDeepLink(attributionData), attributionData, false);
    }

    @Override
    public void onAttributionFailure(String attributionData) {
        LogUtils.logWithTag("onAttributionFailure : ", attributionData, "AppsFlyerLib");
    }

    @Override
    public void onConversionDataFail(String installConversionFailureData) {
        LogUtils.logWithTag("onInstallConversionFailure: ", installConversionFailureData, "AppsFlyerLib");
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        HashMap<String, String> attributionData = new HashMap<>();
        // Null values are dropped, and the rest become strings through toString.
        for (Map.Entry entry : conversionData.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                attributionData.put((String) entry.getKey(), value.toString());
            }
            // Verbose logging lists every entry, including those with null values.
            if (DebugFlags.enabled) {
                LogFacade.verbose("AppsFlyerLib", (String) entry.getKey() + " : " + entry.getValue());
            }
        }

        LazyValue reportScopeLazy = InviteInfoSender.reportScopeLazy;
        InviteInfoSender.reportAppsFlyerConversion(attributionData, false);

        SettingsStore settings = SettingsStore.INSTANCE.instance();
        // The persisted hasReadAppsFlyerInstallRefer flag makes the install-referrer report go out
        // only once per install.
        if (!settings.getHasReadAppsFlyerInstallRefer()) {
            DeepLinkUtil.reportAttributionReceived("appsflyer", new JSONObject(ParamCleaner.sanitizeParams(attributionData)).toString());
            settings.setHasReadAppsFlyerInstallRefer(true);
        }

        // The raw install_time string is saved as it came, with no parsing.
        if (attributionData.containsKey("install_time")) {
            Context context = AppContextHolder.getAppContext();
            String str = attributionData.get("install_time");
            MMKVFactory.getPrefs("app_status").edit().putString("KEY_APPFLYERS_INSTALL_TIME", str).apply();
        }

        Context context = AppContextHolder.getAppContext();
        // Once KEY_APPFLYERS_DEEPLINK_HAS_READ is true, campaign handling and the snapshot below
        // are skipped; nothing in this method sets it.
        if (MMKVFactory.getPrefs("app_status").getBoolean("KEY_APPFLYERS_DEEPLINK_HAS_READ", false)) {
            LogFacade.info("AppsFlyerLib", "onInstallConversionDataLoaded has read deeplink return");
            return;
        }

        // The final true marks this as install conversion, unlike the false passed from
        // onAppOpenAttribution.
        DeepLinkUtil.handleAppsFlyerCampaign(DeepLinkUtil.getCampaignDeepLink(attributionData), attributionData, true);

        TraceLog.warn("AppsFlyerInitTask", "conversionData is " + conversionData);
        JSONObject data = new JSONObject(ParamCleaner.sanitizeParams(attributionData));
        SharedPreferences prefs = MMKVFactory.getPrefs("app_status");
        // key_first_save_appsflyer defaults to true, so only the first call that gets this far
        // stores key_appsflyer_data.
        boolean isFirstTime = prefs.getBoolean("key_first_save_appsflyer", true);
        if (isFirstTime) {
            prefs.edit().putBoolean("key_first_save_appsflyer", false).apply();
            String str = data.toString();
            MMKVFactory.getPrefs("app_status").edit().putString("key_appsflyer_data", str).apply();
        }
    }
}

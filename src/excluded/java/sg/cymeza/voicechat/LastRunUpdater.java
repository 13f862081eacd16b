/*
 * Refreshes the stored auto event setup flag from a Graph API request. It runs only when crash
 * shielding has not disabled EventSettingsStore, auto logging is enabled, fetched app settings
 * allow app events and an advertiser id is available. On a JSON response, the flag and the run
 * time captured at construction are saved together. Any throw is handed to CrashShieldUtil instead
 * of propagating.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

public final class LastRunUpdater implements Runnable {
    public final long lastRunTime;

    public LastRunUpdater(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    @Override
    public final void run() {
        long runTime = this.lastRunTime;
        // When the class is shielded, the whole body is skipped, including the reset of the
        // fetching flag.
        if (!CrashShieldUtil.isShielded(EventSettingsStore.class)) {
            try {
                if (EventSettingsStore.autoLogSetting.isEnabled()) {
                    FetchedAppSettingsManager manager = FetchedAppSettingsManager.z_4;
                    FetchedAppSettings settings = FetchedAppSettingsManager.b(AppContextHolder3.getAppId(), false);
                    // A null settings object or app events being off skips the request; fetching
                    // is still cleared below.
                    if (settings != null && settings.featureAppEvents) {
                        AppConfigReader config = ((AppConfigReader.Builder) null).fromContext(AppContextHolder3.getContext());
                        if (!(config == null || config.getAdvertiserId() == null)) {
                            String advertiserId = config.getAdvertiserId();
                            if (advertiserId != null) {
                                // The request asks only for the auto_event_setup_enabled field,
                                // keyed by the advertiser id.
                                Bundle bundle = new Bundle();
                                bundle.putString("advertiser_id", advertiserId);
                                bundle.putString("fields", "auto_event_setup_enabled");
                                String ignored = GraphRequest.d;
                                GraphRequest request = GraphRequest.x.a(null, "app", null);
                                request.w = bundle;
                                JSONObject jSONObject = request.x().y_3;
                                if (jSONObject != null) {
                                    EventSettingsStore.Setting setting = EventSettingsStore.autoSetupSetting;
                                    // A response without the field stores false, the optBoolean
                                    // default.
                                    setting.value = jSONObject.optBoolean("auto_event_setup_enabled", false);
                                    // Stores the time passed in at construction, not the time the
                                    // response arrived, so the timestamp marks when this run was
                                    // scheduled.
                                    setting.lastFetchTime = runTime;
                                    EventSettingsStore.Setting.save(setting);
                                }
                            }
                        }
                    }
                }
                // Reached only when nothing above throws; a throw goes to recordCrash and leaves
                // the flag as it was.
                EventSettingsStore.fetching.set(false);
            } catch (Throwable th) {
                CrashShieldUtil.recordCrash(th, EventSettingsStore.class);
            }
        }
    }
}

/*
 * Lazily builds a singleton that sets up Firebase Remote Config. Setup sets a minimum fetch
 * interval, stores default values for two prediction flags and several host-override keys, and
 * registers a realtime-update listener. When an update touches any default key, fetchConfig runs a
 * chain on the top activity that fetches the latest config and then continues through two success
 * steps. getRemoteConfigVersion reads the stored template version from the SDK's settings
 * preferences, and extractJsonObject pulls one nested JSON object out of a string.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.yy.iheima.util.EnvUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirebasePredictionHelper {
    private static final String TAG = "FirebasePredictionHelper";
    private static final String HOST_SA_OVERWALL = "sa_overwall";
    private static final String HOST_OVERWALL_EVENT_COUNTRYS = "overwall_event_countrys";
    private static final String HOST_WEB_HOST_REPLACE = "web_host_replace";
    private static final String HOT_SA_OVERWALL_ADDR = "sa_overwall_addr";
    private static final String OVERWALL_ADDRESS = "overwall_address";
    private static final String OVERWALL_CONFIG_URL = "overwall_config_url";
    private static final String REMOTE_CONFIG_KEY_PREDICT_CHURN = "androidpredictchurn";
    private static final String REMOTE_CONFIG_KEY_PREDICT_SPEND = "androidpredictspend";

    /**
     * 60 seconds when debug flags are on, otherwise 1800 seconds (30 minutes).
     */
    public static final int sRefreshIntervalSeconds = DebugFlags.enabled ? 60 : 30 * 60;

    public static FirebasePredictionHelper instance;

    /**
     * Stays null unless setupRemoteConfig ran, which happens only when ENABLE_GOOGLE_INTERNAL is
     * set; fetchConfig returns early on null.
     */
    public RemoteConfigController remoteConfig;
    public HashMap<String, Object> defaults;
    /**
     * Read at the end of setup; it is -1 if reading the version failed.
     */
    public long lastTemplateVersion;

    /**
     * Returns the stored "last_template_version", 0 when absent, or -1 on any exception, such as
     * FirebaseApp not being initialised yet.
     */
    public static long getRemoteConfigVersion() {
        try {
            String appID = FirebaseApp.getInstance().getOptions().getApplicationId();
            String prefsName = "frc_" + appID + "_" + "firebase_settings";
            Context context = AppContext2.appContext;
            SharedPreferences settingsSharedPrefs = MMKVFactory.getPreferences(prefsName);

            return settingsSharedPrefs.getLong("last_template_version", 0L);
        } catch (Exception ex) {
            LogFacade.verbose(TAG, "readRemoteConfigVersionNumber caused exception: " + ex.getMessage());
        }
        return -1;
    }

    /**
     * Returns "" for empty input, malformed JSON, a missing key, or a value that is not an object;
     * otherwise it returns the object re-serialised. For example, key "a" on {"a":{"b":1}} gives
     * {"b":1}.
     */
    public static String extractJsonObject(String key, String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject addressObjects = jsonObject.optJSONObject(key);
            if (addressObjects != null) {
                return addressObjects.toString();
            }
        } catch (Exception e) {
            // do nothing
        }
        return "";
    }

    /**
     * The instance is assigned even when setup throws, so later calls do not retry setup and
     * remoteConfig may stay null.
     */
    public static FirebasePredictionHelper getInstance() {
        if (instance == null) {
            FirebasePredictionHelper helper = new FirebasePredictionHelper();
            helper.defaults = new HashMap<>();
            helper.lastTemplateVersion = 0;
            try {
                if (Constants.ENABLE_GOOGLE_INTERNAL) {
                    helper.setupRemoteConfig();
                }
            } catch (Exception e) {
                LogFacade.verbose(TAG, "init FirebaseRemoteConfig: " + e);
            }
            instance = helper;
        }

        return instance;
    }

    public void setupRemoteConfig() {
        remoteConfig = RemoteConfigRegistry.getInstance().getDefault();
        TimeoutConfig2.Builder settingsBuilder = new TimeoutConfig2.Builder();
        settingsBuilder.minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        long interval = sRefreshIntervalSeconds;
        // With the interval above at 60 or 1800, this non-negative check passes.
        if (interval < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval
                    + " is an invalid argument");
        }
        settingsBuilder.minimumFetchInterval = interval;
        TimeoutConfig2 configSettings = new TimeoutConfig2(settingsBuilder);
        // Applies the settings asynchronously on the remote-config executor; the returned task is
        // not observed.
        Tasks.call(remoteConfig.executor, new ConfigFetchCallable(remoteConfig, configSettings));

        // These keys are the same set the update listener checks to decide whether to refetch.
        defaults = new HashMap<>();
        defaults.put(REMOTE_CONFIG_KEY_PREDICT_CHURN, false);
        defaults.put(REMOTE_CONFIG_KEY_PREDICT_SPEND, false);
        defaults.put(HOST_SA_OVERWALL, "");
        defaults.put(HOST_OVERWALL_EVENT_COUNTRYS, "");
        defaults.put(HOST_WEB_HOST_REPLACE, "");
        defaults.put(HOT_SA_OVERWALL_ADDR, "");
        defaults.put(OVERWALL_ADDRESS, "");
        defaults.put(OVERWALL_CONFIG_URL, "");

        // defaults are handed over as string values
        HashMap<String, String> stringDefaults = new HashMap<>();
        // Every value is handed over as a String: false becomes "false", "" stays "", and byte
        // arrays are decoded with the platform default charset.
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
            } else {
                stringDefaults.put(entry.getKey(), value.toString());
            }
        }
        try {
            com.google.firebase.remoteconfig.internal.y.z containerBuilder = com.google.firebase.remoteconfig.internal.y.y();
            containerBuilder.z = new JSONObject(stringDefaults);
            ConfigContainer defaultConfigs = new ConfigContainer(
                    containerBuilder.z, containerBuilder.y, containerBuilder.x, containerBuilder.w, containerBuilder.v);
            // Stores the defaults container; a success maps to a null result, and a failure is not
            // observed here.
            remoteConfig.defaultConfigsCache.fetchConfig(defaultConfigs)
                    .onSuccessTask(FirebaseExecutors.directExecutor(), container -> Tasks.forResult((Void) null));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // The JSON failure is only logged; the created task is discarded.
            Tasks.forResult(null);
        }

        lastTemplateVersion = getRemoteConfigVersion();
        RemoteConfigUpdateListener updateListener = new RemoteConfigUpdateListener() {
            @Override
            public void onUpdate(RemoteConfigUpdate updateConfig) {
                Set<String> keys = defaults.keySet();
                Set<String> keysChanged = updateConfig.updatedKeys;
                // A refetch happens only when the updated keys share at least one entry with the
                // defaults. For example, an update to "overwall_address" triggers it, while an
                // unrelated key does not.
                boolean avail = !Collections.disjoint(keys, keysChanged);
                YYLog.verbose(TAG, "Updated keys: " + keysChanged + ", and whether refetch:" + avail);
                if (avail) {
                    // With no top activity, fetchConfig returns without fetching.
                    fetchConfig(AppContext2.getTopActivity(), remoteConfig);
                }
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                YYLog.verbose(TAG, "onConfig Update error : " + error.getMessage());
            }
        };
        RealtimeConfigHandler realtimeHandler = remoteConfig.realtimeHandler;
        // The listener is added under the handler's lock, and the handler is then told its
        // listener set changed.
        synchronized (realtimeHandler) {
            realtimeHandler.listeners.add(updateListener);
            realtimeHandler.onListenersChanged();
        }
    }

    /**
     * Does nothing when the activity or remoteConfig is null, or when EnvUtil disallows remote
     * config.
     */
    public void fetchConfig(Activity activity, RemoteConfigController remoteConfig) {
        if (activity == null || remoteConfig == null) {
            return;
        }
        if (!EnvUtil.isRemoteConfigAllowed()) {
            return;
        }

        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        com.google.firebase.remoteconfig.internal.x fetchMetadata = fetchHandler.a;
        // Reads the key "minimum_fetch_interval_in_seconds", falling back to the SDK default
        // interval.
        long minimumFetchInterval = fetchMetadata.z.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // A copy, so the fetch-type header added next does not change the handler's own map.
        HashMap<String, String> headers = new HashMap<>(fetchHandler.b);
        // The header value is the BASE fetch type's value followed by "/1".
        headers.put("X-Firebase-RC-Fetch-Type", ConfigFetchHandler.FetchType.BASE.getValue() + "/1");

        // The completion listener is scoped to the activity, so it is dropped when the activity
        // stops.
        // The steps pass untyped results (fetch response, then nothing, then the activation flag).
        Task fetchTask = remoteConfig.defaultsCache.fetchLatest()
                .continueWithTask(fetchHandler.x_3, new CachedFetchContinuation(fetchHandler, remoteConfig.defaultsCache, minimumFetchInterval, headers));
        // Each onSuccessTask step runs only if the previous step succeeded; a failure skips
        // straight to the completion and failure listeners.
        fetchTask.onSuccessTask(FirebaseExecutors.directExecutor(), new ConfigFetchContinuation2())
                .onSuccessTask(remoteConfig.executor, new ProfileThemeCallback(remoteConfig))
                .addOnCompleteListener(activity, new FirebasePredictionListener(this, remoteConfig))
                .addOnFailureListener(new FetchFailureListener());
    }
}

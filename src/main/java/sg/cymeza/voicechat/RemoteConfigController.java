package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

import com.google.firebase.abt.AbtException;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One remote config namespace: its fetched, activated and default caches, fetch metadata and value lookup. */
public final class RemoteConfigController {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final Executor executor;
    /** The last fetched configs, waiting to be activated. */
    public final ConfigFetcher defaultsCache;
    /** The activated configs that values are read from. */
    public final ConfigFetcher activeCache;
    /** The in-app defaults, read when the activated configs lack a key. */
    public final ConfigFetcher defaultConfigsCache;
    public final ConfigMetadataClient metadata;
    public final ConfigFetchHandler fetchHandler;
    public final RealtimeConfigHandler realtimeHandler;
    public final AbtExperimentSink configSource;

    public RemoteConfigController(Context context, String appId, String namespace) {
        ScheduledExecutorService cacheExecutor = Executors.newSingleThreadScheduledExecutor();
        this.executor = Executors.newCachedThreadPool();
        String prefix = "frc_" + appId + "_" + namespace;
        this.defaultsCache = ConfigFetcher.getInstance(cacheExecutor, new TempFileCleaner(context, prefix + "_fetch.json"));
        this.activeCache = ConfigFetcher.getInstance(cacheExecutor, new TempFileCleaner(context, prefix + "_activate.json"));
        this.defaultConfigsCache = ConfigFetcher.getInstance(cacheExecutor, new TempFileCleaner(context, prefix + "_defaults.json"));
        this.metadata = new ConfigMetadataClient(MMKVFactory.getPrefs(prefix + "_settings"));
        this.fetchHandler = new ConfigFetchHandler(executor, metadata, new HashMap<>());
        this.realtimeHandler = new RealtimeConfigHandler();
        this.configSource = new AbtExperimentSink();
    }

    /**
     * Activates fetched when it is newer than activated: it becomes the activated config, the fetched
     * cache is cleared and its experiments go to configSource. Returns whether it was activated.
     */
    public boolean merge(com.google.firebase.remoteconfig.internal.y fetched, com.google.firebase.remoteconfig.internal.y activated) {
        if (fetched == null || (activated != null && fetchTime(fetched) <= fetchTime(activated))) {
            return false;
        }
        try {
            Tasks.await(activeCache.fetchConfig(new StoredConfig(fetched)));
        } catch (ExecutionException | InterruptedException | JSONException e) {
            Log.e(TAG, "Could not activate the fetched configs.", e);
            return false;
        }
        // The fetched configs are now the activated ones: the fetched cache is emptied and the
        // experiments that came with them go to the A/B sink.
        synchronized (defaultsCache) {
            defaultsCache.cachedConfigTask = Tasks.forResult(null);
        }
        defaultsCache.settings.clearFile();
        if (fetched.w != null && configSource != null) {
            try {
                configSource.updateExperiments(toMapList(fetched.w));
            } catch (JSONException e) {
                Log.e(TAG, "Could not parse ABT experiments from the JSON response.", e);
            } catch (AbtException e) {
                Log.w(TAG, "Could not update ABT experiments.", e);
            }
        }
        return true;
    }

    public boolean getBoolean(String key) {
        String value = lookup(key);
        if (value == null) {
            return false;
        }
        if (TRUE_PATTERN.matcher(value).matches()) {
            return true;
        }
        if (!FALSE_PATTERN.matcher(value).matches()) {
            Log.w(TAG, "\"" + value + "\" of key " + key + " is not a boolean.");
        }
        return false;
    }

    public String getString(String key) {
        String value = lookup(key);
        return value != null ? value : "";
    }

    /** The experiments array as one string map per experiment. */
    public static List<Map<String, String>> toMapList(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, experiment.getString(name));
            }
            list.add(map);
        }
        return list;
    }

    private String lookup(String key) {
        String value = valueIn(activeCache, key);
        return value != null ? value : valueIn(defaultConfigsCache, key);
    }

    private static String valueIn(ConfigFetcher cache, String key) {
        try {
            Object container = ConfigFetcher.awaitTask(cache.fetchLatest(), TimeUnit.SECONDS);
            if (container instanceof com.google.firebase.remoteconfig.internal.y) {
                JSONObject configs = ((com.google.firebase.remoteconfig.internal.y) container).z.optJSONObject("configs");
                if (configs != null && configs.has(key)) {
                    return configs.optString(key);
                }
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.d(TAG, "Reading a cached config failed.", e);
        }
        return null;
    }

    private static long fetchTime(com.google.firebase.remoteconfig.internal.y container) {
        return container.z.optLong("fetch_time");
    }

    /** A read-back container in the form the caches write. */
    private static final class StoredConfig extends com.google.firebase.remoteconfig.internal.ConfigContainer {
        StoredConfig(com.google.firebase.remoteconfig.internal.y source) throws JSONException {
            super(source.z.getJSONObject("configs"), new java.util.Date(source.z.getLong("fetch_time")), source.w,
                    source.z.optJSONObject("personalization_metadata") != null
                            ? source.z.optJSONObject("personalization_metadata") : new JSONObject(),
                    source.z.optLong("template_version"));
        }
    }
}

package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote config fetch step run on the fetched-config cache: while the last successful fetch is younger than
 * the minimum interval it answers from the cache; otherwise it fetches with the installation id and token,
 * stores new values in the fetched cache and records the fetch outcome in the metadata.
 */
public final class CachedFetchContinuation implements Continuation<ConfigContainer, Task<ConfigFetchHandler.z>> {
    /** Fetch status: the cached values were used, no backend call was made. */
    public static final int LOCAL_STORAGE_USED = 2;

    public final ConfigFetchHandler fetchHandler;
    public final ConfigFetcher fetchedCache;
    public final long minimumFetchIntervalSeconds;
    public final Map<String, String> headers;

    public CachedFetchContinuation(ConfigFetchHandler fetchHandler, ConfigFetcher fetchedCache, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.fetchHandler = fetchHandler;
        this.fetchedCache = fetchedCache;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<ConfigFetchHandler.z> then(Task<ConfigContainer> cachedTask) {
        Date now = new Date();
        if (cachedTask.isSuccessful() && isFresh(now)) {
            return Tasks.forResult(new ConfigFetchHandler.z(LOCAL_STORAGE_USED, null));
        }
        FirebaseInstallations installations = FirebaseInstallations.getInstance();
        Task<String> idTask = installations.getId();
        Task<InstallationTokenResult> tokenTask = installations.getToken(false);
        return Tasks.whenAllComplete(idTask, tokenTask)
                .continueWithTask(fetchHandler.x_3, done -> fetch(idTask, tokenTask, now))
                .continueWithTask(fetchHandler.x_3, fetchTask -> {
                    new FetchResultHandler(fetchHandler, now).then(fetchTask);
                    return fetchTask;
                });
    }

    private boolean isFresh(Date now) {
        long lastFetch = fetchHandler.a.z.getLong("last_fetch_time_in_millis", -1L);
        if (lastFetch < 0) {
            return false;
        }
        return lastFetch + TimeUnit.SECONDS.toMillis(minimumFetchIntervalSeconds) > now.getTime();
    }

    private Task<ConfigFetchHandler.z> fetch(Task<String> idTask, Task<InstallationTokenResult> tokenTask, Date now) {
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        try {
            ConfigFetchHandler.z response = fetchHandler.z(idTask.getResult(), tokenTask.getResult().getToken(), now, headers);
            if (response.z != 0 || response.y == null) {
                return Tasks.forResult(response);
            }
            return fetchedCache.fetchConfig(toContainer(response.y))
                    .onSuccessTask(fetchHandler.x_3, stored -> Tasks.forResult(response));
        } catch (FirebaseRemoteConfigException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static ConfigContainer toContainer(com.google.firebase.remoteconfig.internal.y configs) throws JSONException {
        if (configs instanceof ConfigContainer) {
            return (ConfigContainer) configs;
        }
        JSONObject personalization = configs.z.optJSONObject("personalization_metadata");
        return new ConfigContainer(configs.z.getJSONObject("configs"), new Date(configs.z.getLong("fetch_time")), configs.w,
                personalization != null ? personalization : new JSONObject(), configs.z.optLong("template_version"));
    }
}

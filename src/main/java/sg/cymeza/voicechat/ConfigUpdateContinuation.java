package sg.cymeza.voicechat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ConfigUpdateContinuation implements SuccessContinuation<Object, ConfigContainer> {
    public final ConfigFetcher configFetcher;
    // always true: the fetched configs replace the cached ones
    public final boolean swapConfigsWhenSuccessful;
    public final ConfigContainer fetchedConfigs;

    public ConfigUpdateContinuation(ConfigFetcher configFetcher, ConfigContainer fetchedConfigs) {
        this.configFetcher = configFetcher;
        this.swapConfigsWhenSuccessful = true;
        this.fetchedConfigs = fetchedConfigs;
    }

    /**
     * After a fetch, stores the fetched configs as the fetcher's cached task, then returns them as
     * an already completed task.
     */
    @Override
    public final Task<ConfigContainer> then(Object result) {
        if (this.swapConfigsWhenSuccessful) {
            // Locks on the fetcher instance, the monitor any other writer of cachedConfigTask has
            // to share.
            synchronized (this.configFetcher) {
                this.configFetcher.cachedConfigTask = Tasks.forResult(this.fetchedConfigs);
            }
        }
        return Tasks.forResult(this.fetchedConfigs);
    }
}

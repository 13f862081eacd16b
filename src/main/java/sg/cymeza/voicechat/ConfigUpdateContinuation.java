package sg.cymeza.voicechat;

public final class ConfigUpdateContinuation implements LiveConfigSource {
    public final ConfigFetcher configFetcher;
    // always true: the fetched configs replace the cached ones
    public final boolean swapConfigsWhenSuccessful;
    public final com.google.firebase.remoteconfig.internal.y fetchedConfigs;

    public ConfigUpdateContinuation(ConfigFetcher configFetcher, com.google.firebase.remoteconfig.internal.y yVar) {
        this.configFetcher = configFetcher;
        this.swapConfigsWhenSuccessful = true;
        this.fetchedConfigs = yVar;
    }

    /**
     * After a fetch, stores the fetched configs as the fetcher's cached task, then returns them as
     * an already completed task.
     */
    @Override
    public final Task2 apply(Object result) {
        if (this.swapConfigsWhenSuccessful) {
            // Locks on the fetcher instance, the monitor any other writer of cachedConfigsTask has
            // to share.
            synchronized (this.configFetcher) {
                this.configFetcher.cachedConfigsTask = TaskUtils.forResult(this.fetchedConfigs);
            }
        }
        return TaskUtils.forResult(this.fetchedConfigs);
    }
}

/*
 * When run, stores the remote config fetch settings in the metadata client's preferences. It
 * returns null, so callers waiting on it receive completion only, not a value.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class ConfigFetchCallable implements Callable {
    public final RemoteConfigController store;
    public final TimeoutConfig2 settings;

    public ConfigFetchCallable(RemoteConfigController remoteConfigController, TimeoutConfig2 timeoutConfig2) {
        this.store = remoteConfigController;
        this.settings = timeoutConfig2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RemoteConfigController remoteConfigController = this.store;
        TimeoutConfig2 timeoutConfig2 = this.settings;
        com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadataClient = remoteConfigController.metadata;
        synchronized (metadataClient.y) {
            SharedPreferences.Editor edit = metadataClient.z.edit();
            // The timeout is fixed at 60 seconds whatever the settings hold; only the minimum
            // interval comes from TimeoutConfig2. commit() writes synchronously, so both values
            // are stored before call returns.
            edit.putLong("fetch_timeout_in_seconds", 60L).putLong("minimum_fetch_interval_in_seconds", timeoutConfig2.minimumFetchIntervalSeconds).commit();
            return null;
        }
    }
}

/*
 * Plain data holders for a settings-fetch setup with no logic of their own. The outer class holds
 * request inputs and collaborators, Builder gathers those together with timing, storage, executor
 * and logging settings, and Options groups the timing, switch, executor and store provider. Every
 * field is public and mutable, and nothing here assigns a value, so each one starts as zero, false
 * or null.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class NetworkConfig {
    public Map<String, String> headers;
    public Map<String, String> params;
    public Options options;
    public RequestServiceImpl requestService;
    public Listener listener;
    public Context context;

    public static final class Builder {
        /**
         * One hour, which is 3,600,000 milliseconds.
         */
        public static final long DEFAULT_UPDATE_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);
        public SettingsErrorHandlerImpl errorHandler;
        public long minIntervalMs;
        public long maxIntervalMs;
        public boolean enabled;
        public long updateIntervalMs;
        public Map<String, String> headers;
        public Map<String, String> params;
        public StoreProvider cache;
        public Executor executor;
        public RequestServiceImpl requestService;
        public Listener listener;
        public LogSink logger;
        public Context context;
    }

    /**
     * Tells whether the settings are pulled from the gray server.
     */
    public interface Listener {
        boolean isGrayEnv();
    }

    /** Opens the store that keeps the values of one settings interface. */
    public interface StoreProvider {
        /**
         * storageKey picks which interface's store is opened, so different keys give separate
         * stores.
         */
        PreferenceStore2 getStore(String storageKey);
    }

    public static final class Options {
        public boolean enabled;
        public Executor executor;
        public long minIntervalMs;
        public long maxIntervalMs;
        public long updateIntervalMs;
        public StoreProvider cache;
    }
}

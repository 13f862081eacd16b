// Stand-in for Firebase Remote Config (not served): the fetch handler; with no backend, every fetch reports no remote values.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Fetches config values; a stands for the metadata, b for the custom headers, x_3 for the executor. */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12L);

    /** Fetch response status: the backend has no values to add. */
    private static final int BACKEND_HAS_NO_UPDATES = 1;

    public final x a;
    public final Map<String, String> b;
    public final Executor x_3;

    public ConfigFetchHandler(Executor executor, x metadata, Map<String, String> customHeaders) {
        this.x_3 = executor;
        this.a = metadata;
        this.b = customHeaders;
    }

    /** What a fetch is made for; sent as the fetch type header. */
    public enum FetchType {
        BASE("BASE");

        private final String value;

        FetchType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The outcome of a fetch: status z (0 means new values in y) and the fetched container y. */
    public static final class z {
        public final int z;
        public final y y;

        public z(int status, y configs) {
            this.z = status;
            this.y = configs;
        }
    }

    /**
     * Asks the backend for values. There is no backend here, so the answer is always "no updates"
     * and the app keeps its defaults.
     */
    public z z(String installationId, String installationToken, Date fetchTime, Map<String, String> customHeaders)
            throws FirebaseRemoteConfigException {
        if (installationId == null || installationToken == null) {
            throw new FirebaseRemoteConfigException("Fetch needs an installation id and token.");
        }
        return new z(BACKEND_HAS_NO_UPDATES, null);
    }
}

package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Plain mutable holders. Nothing here validates or copies the maps, and any field may stay null.
 */
public final class NetworkConfig {
    public Map<String, String> headers;
    public Map<String, String> params;
    public Options options;
    public RoomEnterHandler sink;
    public Listener callback;
    public Context context;

    public static final class Builder {
        /**
         * One hour, which is 3,600,000 ms.
         */
        public static final long DEFAULT_TTL_MILLIS = TimeUnit.HOURS.toMillis(1);
        public Parser parser;
        public long timeoutMillis;
        public long retryDelayMillis;
        public boolean enabled;
        public long maxAgeMillis;
        public Map<String, String> headers;
        public Map<String, String> params;
        public Converter converter;
        public Executor executor;
        public RoomEnterHandler sink;
        public Listener callback;
        public LogSink logSink;
        public Context context;
    }

    /**
     * A single boolean check whose meaning is left to the implementation.
     */
    public interface Listener {
        boolean check();
    }

    public static final class Options {
        public boolean enabled;
        public Executor executor;
        public long timeoutMillis;
        public long retryDelayMillis;
        public long maxAgeMillis;
        public LogSink logSink;
    }
}

package sg.cymeza.voicechat;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/** Named loggers, one per topic, each prefixing its lines with the topic. */
public final class LoggerRegistry {
    private static final ConcurrentHashMap<String, NamedLogger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerRegistry() {
    }

    /** A logger that writes "[topic] message" under the given tag. */
    public static final class NamedLogger {
        public final String topic;

        NamedLogger(String topic) {
            this.topic = topic;
        }

        public void log(String tag, String msg) {
            Log.i(tag, "[" + topic + "] " + msg);
        }
    }

    public static NamedLogger obtain(String topic) {
        NamedLogger logger = LOGGERS.get(topic);
        if (logger == null) {
            NamedLogger created = new NamedLogger(topic);
            logger = LOGGERS.putIfAbsent(topic, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}

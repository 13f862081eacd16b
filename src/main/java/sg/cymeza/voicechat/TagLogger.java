/*
 * Provides a process-wide TagLogger that writes through android.util.Log at error, warn, info and
 * debug. The default, made on the first getInstance call, filters at level 3, which equals
 * Log.DEBUG, so all four levels pass. A call logs only when the minimum level is at or below that
 * call's level, and it passes the first Throwable if there is one. createTag builds prefixed tags
 * within a fixed length.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public abstract class TagLogger {

    private static final int LOG_LEVEL = 3;
    private static final int MAX_PREFIXED_TAG_LENGTH = 23;
    private static final int MAX_TAG_LENGTH = 20;
    private static final String TAG_PREFIX = "WM-";

    /**
     * Public and assignable, so another TagLogger can replace the default; getInstance only
     * creates one while this is null.
     */
    public static TagLogger instance;

    public static final class DefaultLogger extends TagLogger {
        public final int minLevel;

        public DefaultLogger(int minimumLoggingLevel) {
            this.minLevel = minimumLoggingLevel;
        }

        @Override
        public final void error(String tag, String message, Throwable... throwables) {
            // Only throwables[0] is logged, and any further throwables are ignored.
            if (this.minLevel <= Log.ERROR) {
                if (throwables.length < 1) {
                    Log.e(tag, message);
                } else {
                    Log.e(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public final void warn(String tag, String message, Throwable... throwables) {
            if (this.minLevel <= Log.WARN) {
                if (throwables.length < 1) {
                    Log.w(tag, message);
                } else {
                    Log.w(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public final void info(String tag, String message, Throwable... throwables) {
            if (this.minLevel <= Log.INFO) {
                if (throwables.length < 1) {
                    Log.i(tag, message);
                } else {
                    Log.i(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public final void debug(String tag, String message, Throwable... throwables) {
            if (this.minLevel <= Log.DEBUG) {
                if (throwables.length < 1) {
                    Log.d(tag, message);
                } else {
                    Log.d(tag, message, throwables[0]);
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create just one default logger.
     */
    public static synchronized TagLogger getInstance() {
        if (instance == null) {
            instance = new DefaultLogger(LOG_LEVEL);
        }
        return instance;
    }

    public static String createTag(String tag) {
        StringBuilder tagBuilder = new StringBuilder(MAX_PREFIXED_TAG_LENGTH);
        tagBuilder.append(TAG_PREFIX);
        // Keeps at most 20 characters after the 3-character prefix, 23 in all. For example,
        // Scheduler becomes WM-Scheduler, and a 25-character tag keeps only its first 20
        // characters.
        tagBuilder.append(tag.length() >= MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag);
        return tagBuilder.toString();
    }

    public abstract void error(String tag, String message, Throwable... throwables);

    public abstract void warn(String tag, String message, Throwable... throwables);

    public abstract void info(String tag, String message, Throwable... throwables);

    public abstract void debug(String tag, String message, Throwable... throwables);
}

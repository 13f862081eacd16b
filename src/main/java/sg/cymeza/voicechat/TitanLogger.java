/*
 * Forwards log calls to a replaceable delegate sink, sending each under the fixed tag "titan-sdk"
 * with the caller's tag in brackets before the message. While no delegate is set, every call does
 * nothing. A single shared instance is exposed through Holder under three names.
 */
package sg.cymeza.voicechat;

public final class TitanLogger implements LogSink {
    /**
     * Each method reads this field once into a local, so a reassignment to null between the check
     * and the call cannot cause a null dereference.
     */
    public LogSink delegate;

    @Override
    public final void flush() {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.flush();
        }
    }

    @Override
    public final void debugException(String tag, String msg, Throwable th) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            // Example: tag "net" and message "timeout" reach the sink as tag "titan-sdk" with
            // message "[net]timeout".
            logSink.debugException("titan-sdk", "[" + tag + "]" + msg, th);
        }
    }

    @Override
    public final void warnException(String tag, String msg, Throwable th) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.warnException("titan-sdk", "[" + tag + "]" + msg, th);
        }
    }

    @Override
    public final void verbose(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.verbose("titan-sdk", "[" + tag + "]" + msg);
        }
    }

    @Override
    public final void trace(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.trace("titan-sdk", "[" + tag + "]" + msg);
        }
    }

    @Override
    public final void info(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.info("titan-sdk", "[" + tag + "]" + msg);
        }
    }

    @Override
    public final void error(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.error("titan-sdk", "[" + tag + "]" + msg);
        }
    }

    @Override
    public final void debug(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.debug("titan-sdk", "[" + tag + "]" + msg);
        }
    }

    /** A warning without a throwable, through the sink's warning channel. */
    public final void warn(String tag, String msg) {
        LogSink logSink = this.delegate;
        if (logSink != null) {
            logSink.warnException("titan-sdk", "[" + tag + "]" + msg, null);
        }
    }

    /**
     * The singleton is created when Holder is first initialised, on first access to any of its
     * fields; all three fields refer to that same object.
     */
    public static final class Holder {
        public static final TitanLogger INSTANCE = new TitanLogger();
        public static final TitanLogger instance = INSTANCE;
        public static final TitanLogger logger = INSTANCE;
    }
}

/*
 * Wraps LogFacade with many overloads. Some log a ready message at a chosen level. Others join
 * text and values and log the result at info level.
 */
package sg.cymeza.voicechat;

// This class is a helper for writing logs with tag
public final class LogHelper {

    /**
     * Values are joined with StringBuilder.append, so a null value becomes the text "null" and
     * primitives are printed in decimal or as true or false.
     */
    private static void write(CharSequence text, Object value, String tag) {
        LogFacade.info(tag, new StringBuilder(text).append(value).toString());
    }

    /**
     * The output joins four parts with no separators added. For example, ("idx=", 3, " of ", 10,
     * "T") logs "idx=3 of 10" under tag T.
     */
    public static void logWithTag(String prefix, Object i, String infix, Object remIndex, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(i);
        sb.append(infix);
        sb.append(remIndex);
        LogFacade.info(tag, sb.toString());
    }

    /**
     * In the joining overloads the tag comes last, but in the two-string overloads below it comes
     * first. Swapping them compiles and logs under the wrong tag.
     */
    public static void logWithTag(String message, Object value, String tag) {
        write(message, value, tag);
    }

    public static void info(String prefix, Object value, String infix, Object value2, String tag) {
        logWithTag(prefix, value, infix, value2, tag);
    }

    public static void info(String message, Object value, String tag) {
        write(message, value, tag);
    }

    public static void log(String message, Object value, String tag) {
        write(message, value, tag);
    }

    public static void logValue(String message, Object value, String tag) {
        write(message, value, tag);
    }

    public static void logInt(String message, int value, String tag) {
        write(message, value, tag);
    }

    public static void logWithCode(String message, int code, String tag) {
        write(message, code, tag);
    }

    public static void logBoolean(String message, boolean value, String tag) {
        write(message, value, tag);
    }

    public static void logFlag(String message, boolean value, String tag) {
        write(message, value, tag);
    }

    /** The prefix may be a String or a StringBuilder the caller has already filled. */
    public static void logWithValue(CharSequence prefix, Object value, String tag) {
        write(prefix, value, tag);
    }

    /** Logs the text the caller has built followed by the value. */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        // The builder's text is copied into a new StringBuilder in write, so the caller's builder
        // is left unchanged.
        write(sb, value, tag);
    }

    public static void appendFlagAndLog(StringBuilder sb, boolean flag, String tag) {
        appendAndLog(sb, flag, tag);
    }

    public static void appendValueAndLog(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithFlag(StringBuilder sb, boolean flag, String tag) {
        appendAndLog(sb, flag, tag);
    }

    public static void logWithId(StringBuilder sb, long id, String tag) {
        appendAndLog(sb, id, tag);
    }

    /**
     * log, info and i with two strings all log at info level; each level method passes its
     * arguments straight to the LogFacade method of the same level.
     */
    public static void log(String tag, String message) {
        LogFacade.info(tag, message);
    }

    public static void verbose(String tag, String message) {
        LogFacade.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        LogFacade.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogFacade.info(tag, message);
    }

    public static void i(String tag, String message) {
        LogFacade.info(tag, message);
    }

    public static void warn(String tag, String message) {
        LogFacade.warn(tag, message);
    }

    public static void error(String tag, String message) {
        LogFacade.error(tag, message);
    }

    /**
     * Both error overloads with a Throwable pass it to LogFacade together with the message.
     */
    public static void error(String tag, String message, Throwable t) {
        LogFacade.error(tag, message, t);
    }

    public static void e(String tag, String message, Throwable t) {
        LogFacade.error(tag, message, t);
    }
}

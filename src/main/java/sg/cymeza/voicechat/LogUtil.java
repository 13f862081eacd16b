/*
 * Thin static wrappers that pass tags and messages to LogFacade at info, warn or error level.
 */
package sg.cymeza.voicechat;

/**
 * 日志工具类
 *
 */
public final class LogUtil {

    /**
     * 拼接日志并打印
     *
     * @param sb     拼接日志的StringBuilder
     * @param newMsg 新消息
     * @param TAG    日志TAG
     */
    public static void appendAndLog(StringBuilder sb, String newMsg, String TAG) {
        // The builder is changed in place, so repeated calls log growing text: starting empty, "a"
        // then "b" logs "a", then "ab".
        sb.append(newMsg);
        LogFacade.info(TAG, sb.toString());
    }

    public static void i(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogFacade.error(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogFacade.warn(tag, msg);
    }

    public static int logError(String tag, String msg) {
        return LogFacade.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        LogFacade.error(tag, msg, th);
    }
}

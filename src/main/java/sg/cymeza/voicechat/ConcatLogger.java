/*
 * Logs two strings joined with no separator under the given tag.
 */
package sg.cymeza.voicechat;

public final class ConcatLogger {
    public static void log(String firstPart, String secondPart, String tag) {
        YYLog.info(tag, new StringBuilder(firstPart).append(secondPart).toString());
    }
}

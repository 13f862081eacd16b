/*
 * Two small helpers: one adds ProtoCodec.calcStringSize of a string to two ints, and the other
 * logs an error message made of a prefix and text under a tag.
 */
package sg.cymeza.voicechat;

public final class LogHelper2 {

    public static int hashKey(String extra, int largeExtra, int text) {
        int hash = ProtoCodec.calcStringSize(extra) + largeExtra + text;
        return hash;
    }

    public static void logWithPrefix(String showMessageStrPrefix, String error, String tag) {
        AppLog.error(tag, showMessageStrPrefix + error);
    }
}

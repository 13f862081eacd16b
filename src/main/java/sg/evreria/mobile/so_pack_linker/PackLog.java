package sg.evreria.mobile.so_pack_linker;

import sg.cymeza.voicechat.AppLog;

/** PackLinker's debug log; silent until debugEnabled is set (once the xlog library has loaded). */
public final class PackLog {
    public static boolean debugEnabled = false;

    public static void logDebug(String msg) {
        if (debugEnabled) {
            AppLog.info("PackLinker", msg);
        }
    }

    /**
     * Formats only when arguments are given, so a message containing '%' with no arguments is
     * logged verbatim.
     */
    public static void logFormat(String tag, String format, Object... args) {
        if (debugEnabled) {
            AppLog.error(tag, args.length != 0 ? String.format(format, args) : format);
        }
    }
}

package sg.cymeza.voicechat;

// This class is a helper for writing logs with tag
public final class LogHelper {

    public static void logWithTag(String prefix,int i, String infix, int remIndex, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(i);
        sb.append(infix);
        sb.append(remIndex);
        // Parts are joined with no separators, e.g. "a", 1, "b", 2 gives "a1b2".
        LogFacade.info(tag, sb.toString());
    }
}

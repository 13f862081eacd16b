package sg.cymeza.voicechat;

/** Builds a key of "class.method" frames from a stack trace, to group equal crashes. */
public final class StackTraceFormatter {
    private StackTraceFormatter() {
    }

    public static String buildClassMethodKey(StackTraceElement[] frames) {
        if (frames == null || frames.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement frame : frames) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(frame.getClassName()).append('.').append(frame.getMethodName());
        }
        return sb.toString();
    }
}

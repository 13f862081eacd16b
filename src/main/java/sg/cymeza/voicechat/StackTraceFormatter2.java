package sg.cymeza.voicechat;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Prints a throwable's stack trace into a string. */
public final class StackTraceFormatter2 {
    private StackTraceFormatter2() {
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}

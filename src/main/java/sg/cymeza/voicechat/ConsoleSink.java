package sg.cymeza.voicechat;

import java.io.PrintStream;

/**
 * Sink that prints "L/tag: msg" lines to the console: warnings and errors to System.err, the rest
 * to System.out.
 */
public final class ConsoleSink implements FLogger {
    private static final ConsoleSink INSTANCE = new ConsoleSink();

    public static ConsoleSink getInstance() {
        return INSTANCE;
    }

    private static int print(PrintStream out, char level, String tag, String msg) {
        String line = level + "/" + tag + ": " + msg;
        out.println(line);
        return line.length();
    }

    @Override
    public int verbose(String tag, String msg) {
        return print(System.out, 'V', tag, msg);
    }

    @Override
    public int debug(String tag, String msg) {
        return print(System.out, 'D', tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return print(System.out, 'I', tag, msg);
    }

    @Override
    public int warn(String tag, String msg) {
        return print(System.err, 'W', tag, msg);
    }

    @Override
    public int error(String tag, String msg) {
        return print(System.err, 'E', tag, msg);
    }

    @Override
    public void flush() {
        System.out.flush();
        System.err.flush();
    }
}

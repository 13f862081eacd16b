package sg.cymeza.voicechat;

/**
 * The backend behind LogFacade: forwards each level to one sink.
 */
public final class Logger4 {
    private final FLogger sink;

    public Logger4(FLogger sink) {
        this.sink = sink;
    }

    public void verbose(String tag, String msg) {
        sink.verbose(tag, msg);
    }

    public void debug(String tag, String msg) {
        sink.debug(tag, msg);
    }

    public void info(String tag, String msg) {
        sink.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        sink.warn(tag, msg);
    }

    public void error(String tag, String msg) {
        sink.error(tag, msg);
    }
}

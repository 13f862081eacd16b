package sg.cymeza.voicechat;

/**
 * A log sink: one method per level (each returns what the sink reports for the write), and flush.
 */
public interface FLogger {
    int verbose(String tag, String msg);

    int debug(String tag, String msg);

    int info(String tag, String msg);

    int warn(String tag, String msg);

    int error(String tag, String msg);

    void flush();
}

package sg.cymeza.voicechat;

/** Settings of the request monitor: the http config's marker and the log level (0 none, 1 lines, 2 headers). */
public final class MonitorConfig {
    public final TaggedMarker config;
    public final int level;

    public MonitorConfig(TaggedMarker config, int level) {
        this.config = config;
        this.level = level;
    }
}

package sg.cymeza.voicechat;

/** One "special_case" entry of the crash protection config, kept as the text the server sent. */
public final class CrashConfig {
    public final String rule;

    public CrashConfig(String rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        return rule;
    }
}

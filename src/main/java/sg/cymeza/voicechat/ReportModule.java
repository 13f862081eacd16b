package sg.cymeza.voicechat;

/** The report module's hook: the reporter it registers takes (kind, value) reports. */
public final class ReportModule {
    /** Takes one report of the given kind. */
    public interface Reporter {
        void report(int kind, String value);
    }

    public static final class InstanceHolder {
        public static Reporter reporter;
    }
}

package sg.cymeza.voicechat;

/** The server's report switches, once fetched; null until then, which turns those reports off. */
public final class ReportConfigHolder {
    public static volatile ReportConfig config;

    private ReportConfigHolder() {
    }
}

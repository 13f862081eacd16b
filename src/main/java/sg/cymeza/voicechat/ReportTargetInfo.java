package sg.cymeza.voicechat;

/** The reported room owner's head url and name, as the report pages last received them. */
public final class ReportTargetInfo {
    private static final ReportTargetInfo INSTANCE = new ReportTargetInfo();

    private volatile String headUrl;
    private volatile String name;

    private ReportTargetInfo() {
    }

    public static ReportTargetInfo getInstance() {
        return INSTANCE;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

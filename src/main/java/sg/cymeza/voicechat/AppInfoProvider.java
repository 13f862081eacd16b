package sg.cymeza.voicechat;

/** App version and logging switches that the media SDK reads. */
public interface AppInfoProvider {
    String getVersionName();

    int getVersionCode();

    boolean isEnabled();

    void disableLog();
}

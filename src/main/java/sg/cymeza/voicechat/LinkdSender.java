package sg.cymeza.voicechat;

/** A Titan link client (lbs or overwall) that the SDK host keeps and notifies of foreground changes. */
public abstract class LinkdSender extends BaseService {
    public abstract void setForeground(boolean foreground);

    public abstract boolean setCredentials(String key, String secret, ReportResultCallback callback);
}

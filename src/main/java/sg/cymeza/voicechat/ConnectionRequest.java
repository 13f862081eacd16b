package sg.cymeza.voicechat;

/** The stat report sender: where and how reports go, and whether sending is on. */
public interface ConnectionRequest {
    void setEnabled(boolean enabled);

    void setCanSendInBackground(boolean canSend);

    void setSenderCallback(SenderCallback callback);

    void setReportUrl(int reportType, String reportUrlOfficial, String reportUrlDebug);

    void setMaxRequests(int maxRequests);

    void setBackupHost(String json);

    void setExternDns(ExternDns dns);

    void setHttpClient(HttpClient okHttpClient);

    void setStatDisabledHttpClient(HttpClient okHttpClient);

    void setStatSendResultCallback(StatSendResultCallback callback);

    void onEnterBackground();

    void onEnterForeground();

    /** Writes the reports still waiting in memory to the cache now. */
    void flush();

    /** Stops sending, waiting up to timeoutSeconds for reports already on the wire. */
    void shutdown(int timeoutSeconds);
}

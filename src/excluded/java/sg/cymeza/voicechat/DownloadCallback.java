package sg.cymeza.voicechat;

/**
 * Declares no call order. Which ServiceApi values handles accepts is left to implementers.
 */
public interface DownloadCallback {
    void onStart();
    void onError(int code, String message);
    void onFinish();
    void onCancel();
    void onEvent(int event, ServiceApi svcApi);
    boolean handles(ServiceApi svcApi);
}

package sg.cymeza.voicechat;

/** Progress and outcome of a file upload. */
public interface ResultCallback18 {
    /** Progress or completion: two counters and the file's key or url. */
    void onResult(int first, int second, String key);

    void onFailure(int errorCode, String key);

    /** A named event of the upload, such as the url pair it produced. */
    void onEvent(String key, String... values);
}

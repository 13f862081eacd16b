package sg.cymeza.voicechat;

/** Callbacks of a media upload: progress or result codes, failure, and success with the uploaded urls. */
public interface UploadListener {
    void onResult(int code, int progress, String message);

    void onFailure(int code, String message);

    void onEvent(String filePath, String... urls);
}

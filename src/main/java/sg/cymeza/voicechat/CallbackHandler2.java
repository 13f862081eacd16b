package sg.cymeza.voicechat;

/** Listener of an HTTP file upload: progress in bytes, then success with the response text or failure. */
public interface CallbackHandler2 {
    void onSuccess(int resultCode, String result);

    void onFailure(int resultCode, String result, Throwable throwable);

    void onProgress(int uploadedSize, int totalSize);
}

package sg.cymeza.voicechat;

/** Keeps the push tokens and uploads them to the server when they change. */
public interface TokenUploader {
    void saveTokenAndUpload(String token);

    void uploadInvalidTokens();

    void uploadTokensIfNeeded();

    int getSelectType();

    void clearUploadTokens();
}

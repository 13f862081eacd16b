package sg.cymeza.voicechat;

/**
 * Clears the upload records on a 200 so the next update re-uploads. onProgress only logs the error
 * code.
 */
public final class InvalidTokenCallback extends IIntCallback.UploadCallback {
    @Override
    public void onComplete(int resCode) {
        if (resCode == 200) {
            YLog.i("hamo-push", "invalid token to server success");
            PushUploadRecord.clearUploadState();
        }
    }

    @Override
    public void onProgress(int resCode) {
        LogUtil.error("invalidTokenToServer onError:", resCode, "hamo-push");
    }
}

/*
 * Binder callback for a token removal request: a result of 200 clears every stored upload record,
 * and onProgress only logs the code as an error.
 */
package sg.cymeza.voicechat;

public final class InvalidTokenCallback extends IIntCallback.Stub {
    @Override
    public void onComplete(int resCode) {
        if (resCode == 200) {
            YYLog.info("hamo-push", "invalid token to server success");
            PushUploadRecord.clearAll();
        }
    }

    @Override
    public void onProgress(int resCode) {
        YYLog.error("hamo-push", "invalidTokenToServer onError:" + resCode);
    }
}

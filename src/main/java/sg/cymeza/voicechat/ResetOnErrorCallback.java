/*
 * Upload callback that does nothing on success and, on error, sets the target handler's
 * lastUploadTime to zero.
 */
package sg.cymeza.voicechat;

public final class ResetOnErrorCallback implements UploadRequest.UploadCallback {
    public final PushSignHandler target;

    public ResetOnErrorCallback(PushSignHandler signMsgProcessor2) {
        this.target = signMsgProcessor2;
    }

    @Override
    public final void onSuccess2(int i, String str, String str2) {
    }

    @Override
    public final void onError(int i, String str, Throwable th) {
        this.target.lastUploadTime = 0L;
    }
}

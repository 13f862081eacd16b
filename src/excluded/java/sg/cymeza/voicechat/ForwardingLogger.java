/*
 * Adapts log upload results to a crash callback: success calls onReady() and drops the code and
 * both strings, while an error passes the code and message to onError() and drops the throwable.
 */
package sg.cymeza.voicechat;

public final class ForwardingLogger implements LogUploader.UploadCallback {
    public final CrashSdkWrapper.CrashCallback listener;

    public ForwardingLogger(ResultCallbackHost resultCallbackHost) {
        this.listener = resultCallbackHost;
    }

    @Override // sg.cymeza.voicechat.LogUploader.UploadCallback
    public final void onSuccess(int i, String str, String str2) {
        this.listener.onReady();
    }

    @Override // sg.cymeza.voicechat.LogUploader.UploadCallback
    public final void onError(int i, String str, Throwable th) {
        CrashSdkWrapper.CrashCallback crashCallback = this.listener;
        crashCallback.onError(i, str);
    }
}

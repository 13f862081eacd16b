/*
 * Passes each string result, null included, straight to the wrapped callback, and does nothing
 * when no callback was given.
 */
package sg.cymeza.voicechat;

public final class ResultCallbackAdapter implements DiskCacheHelper.ResultCallback<String> {
    public final DiskCacheHelper.ResultCallback callback;

    public ResultCallbackAdapter(DiskCacheHelper.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String data) {
        if (data == null) {
             DiskCacheHelper.ResultCallback cb = this.callback;
             if (cb != null) {
                  cb.onResult(null);
               }
            return;
        }
        DiskCacheHelper.ResultCallback cb2 = this.callback;
        if (cb2 != null) {
            cb2.onResult(data);
        }
    }
}

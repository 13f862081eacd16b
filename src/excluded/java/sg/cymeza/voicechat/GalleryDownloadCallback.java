package sg.cymeza.voicechat;

import java.io.File;

import org.json.JSONObject;

/**
 * Saves a downloaded file to the gallery, shows a toast, and reports the outcome to a
 * JsDownloadCallback when one is set.
 */
public final class GalleryDownloadCallback implements DownloadListener2 {
    public final DownloadCallback2 callback;
    public GalleryDownloadCallback(DownloadCallback2 target) {
        this.callback = target;
    }

    @Override
    public final void onDownloadSuccess(File temp) {
        DownloadCallback2 targetCb = this.callback;
        // Copy the downloaded file into the gallery album
        try {
            MediaStoreHelper.saveToGallery(
                    temp,
                    AppContext2.getContext(),
                    temp.getName(),
                    "galleryapp");

            ToastUtils.showToast(
                    0,
                    AppUtils4.getString(R.string.a5e)
            );

            if (targetCb != null) {
                // A non-null callback is assumed to be a JsDownloadCallback.
                JsDownloadCallback jsCallback = (JsDownloadCallback) targetCb;
                JSONObject result = new JSONObject();
                // Code 0 is reported only after both the gallery save and the toast succeeded.
                JsonHelper.put(result, "code", 0);
                jsCallback.resultCallback.onResult(result);
                return;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(
                    "CameraBlastUtils",
                    "download: Failed to add image to gallery",
                    e);
            ToastUtils.showToast(
                    0,
                    AppUtils4.getString(R.string.wz)
            );

            if (targetCb != null) {
                ((JsDownloadCallback) targetCb).onFail("file created fail");
            }
        }
    }

    @Override
    public final boolean shouldRetry(int retryCount) {
        // Never retries, so each failure is reported only once.
        return false;
    }

    @Override
    public final void onDownloadFailed(int errorId, String message) {
        // errorId and message are not used. The callback always gets "download fail".
        ToastUtils.showToast(
                0,
                AppUtils4.getString(R.string.wz)
        );
        DownloadCallback2 targetCb = this.callback;
        if (targetCb != null) {
            ((JsDownloadCallback) targetCb).onFail("download fail");
        }
    }
}

package sg.cymeza.voicechat;

import java.io.File;

import org.json.JSONObject;

/**
 * Saves a downloaded file to the gallery, shows a toast, and reports the outcome to the
 * DownloadCallback2 when one is set.
 */
public final class GalleryDownloadCallback implements DownloadListener2 {
    public final DownloadCallback2 callback;
    public GalleryDownloadCallback(DownloadCallback2 target) {
        this.callback = target;
    }

    @Override
    public final void onSuccess(File temp) {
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
                JSONObject result = new JSONObject();
                // Code 0 is reported only after both the gallery save and the toast succeeded.
                result.put("code", 0);
                targetCb.onResult(result);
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
                targetCb.onFail("file created fail");
            }
        }
    }

    @Override
    public final boolean onProgress(int progress) {
        // Progress is not shown; the download always goes on.
        return true;
    }

    @Override
    public final void onError(int errorId, String message) {
        // errorId and message are not used. The callback always gets "download fail".
        ToastUtils.showToast(
                0,
                AppUtils4.getString(R.string.wz)
        );
        DownloadCallback2 targetCb = this.callback;
        if (targetCb != null) {
            targetCb.onFail("download fail");
        }
    }
}

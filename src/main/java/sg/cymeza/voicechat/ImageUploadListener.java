/*
 * Relays one image upload's outcome to an optional callback, tagged with the request id. Failure
 * and success both unregister the request from the upload stats; progress does not. Success parses
 * the result into a pair and reports both parts. If the first part is empty, it reports failure
 * code 8 instead.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Pair;

import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public final class ImageUploadListener
        implements ImageUploadRequest.Listener {
    public final FileUploader owner;
    public final ResultCallback18 callback;
    public final String requestId;

    public ImageUploadListener(FileUploader owner, ResultCallback18 callback, String requestId) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onFailure(int code, String message, Throwable throwable) {
        // Throws NullPointerException early if no owner was given; each callback method opens with
        // the same check.
        this.owner.getClass();
        String requestId = this.requestId;
        HttpUploadStatCollector.unregister(requestId);
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            callback.onFailure(code, requestId);
        }
    }

    @Override
    public final void onProgress(int progress, int total) {
        this.owner.getClass();
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            callback.onResult(progress, total, this.requestId);
        }
    }

    @Override
    public final void onSuccess(int code, String result) {
        this.owner.getClass();
        LogUtils.i("filesdkimg", "uploadImageFile result=" + result);
        String requestId = this.requestId;
        HttpUploadStatCollector.unregister(requestId);
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            Pair pair = UrlUtils2.parseUrlPair(result);
            if (!TextUtils.isEmpty((CharSequence) pair.first)) {
                callback.onEvent(requestId, (String) pair.first, (String) pair.second);
            } else {
                callback.onFailure(8, requestId);
            }
        }
    }
}

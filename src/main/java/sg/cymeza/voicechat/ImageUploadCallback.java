/*
 * Adapts image-upload events to a result callback and tags each event with the stored request id.
 * Failure and progress events are passed straight through. On success, the message is parsed as
 * JSON for an original URL and a thumbnail URL. The callback receives both only when both are
 * non-empty, and gets failure code 8 otherwise. With a null callback, success only writes the log
 * line.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public final class ImageUploadCallback implements ImageUploadRequest.Listener {
    public final FileUploader owner;
    public final ResultCallback18 callback;
    public final String requestId;

    public ImageUploadCallback(FileUploader owner, ResultCallback18 callback, String requestId) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onFailure(int code, String message, Throwable error) {
        // Throws NullPointerException when owner is null, even though owner is otherwise unused.
        owner.getClass();
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            callback.onFailure(code, requestId);
        }
    }

    @Override
    public final void onProgress(int code, int total) {
        owner.getClass();
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            callback.onResult(code, total, requestId);
        }
    }

    @Override
    public final void onSuccess(int code, String message) {
        owner.getClass();
        LogFacade.info("filesdkimg", "uploadImImageFile result=" + message);
        ResultCallback18 callback = this.callback;
        if (callback != null) {
            Pair pair;
            // An empty message or invalid JSON falls through to a pair of nulls, which is then
            // reported as failure code 8.
            parsed: {
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject json = new JSONObject(message);
                        // A missing key makes optString return an empty value, which the check
                        // below treats as failure.
                        String urlOriginal = json.optString("url_o");
                        String urlThumb = json.optString("url_t");
                        pair = new Pair<>(urlOriginal, urlThumb);
                        break parsed;
                    } catch (JSONException e) {
                    }
                }
                pair = new Pair<>(null, null);
            }
            boolean firstEmpty = TextUtils.isEmpty((CharSequence) pair.first);
            String requestId = this.requestId;
            if (!firstEmpty && !TextUtils.isEmpty((CharSequence) pair.second)) {
                callback.onEvent(requestId, (String) pair.first, (String) pair.second);
            } else {
                callback.onFailure(8, requestId);
            }
        }
    }
}

/*
 * Upload listener that turns image-upload outcomes into results for a JSON bridge callback. A
 * failure is logged and reported as code 4, with the request params appended to the message.
 * Progress is only logged. A success parses the response into URLs indexed by slot.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONObject;

import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public final class ImageUploadCallback2 implements ImageUploadRequest.Listener {
    public final JSONObject params;
    public final JsonResultListener callback;

    public ImageUploadCallback2(JSONObject params, JsonResultListener callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onFailure(int requestIndex, String msg, Throwable cause) {
        AppLogger.error("BaseJSNativeMethod", "---- uploadPickerImage to sever faile errorCode " + requestIndex + "result " + msg);
        // The same failure result, with the params object appended to its text, is also sent when
        // a successful upload yields no URL.
        BridgeResult bridgeResult = new BridgeResult(4, "image upload fail" + this.params, 4);
        this.callback.onFailure(bridgeResult);
    }

    @Override
    public void onProgress(int current, int total) {
        LogFacade.verbose("BaseJSNativeMethod", "---- pictureUploadProgress : " + current + ", total: " + total);
    }

    @Override
    public void onSuccess(int responseIndex, String response) {
        LogFacade.verbose("BaseJSNativeMethod", "---- uploadPickerImage success: " + response + ", resCode: " + responseIndex);
        SparseArray<String> urls = UrlUtils2.parseImageUrls(response);
        urls.get(1);
        String uploadUrl = urls.get(4);
        // Only slot 4 of the parsed URLs is returned; if it is empty the callback gets a failure.
        if (!TextUtils.isEmpty(uploadUrl)) {
            // The success object has two keys: url, holding the uploaded address, and log, holding
            // the original params object.
            JSONObject jSONObject = new JSONObject();
            SdkUtils.putJsonValue(jSONObject, "url", uploadUrl);
            SdkUtils.putJsonValue(jSONObject, "log", this.params);
            this.callback.onSuccess(jSONObject);
        } else {
            this.callback.onFailure(new BridgeResult(4, "image upload fail" + this.params, 4));
        }
    }
}

package sg.cymeza.voicechat;

import org.json.JSONObject;

/**
 * Hands the outcome of SaveImageNativeMethod's URL download back to the JS caller: a result goes
 * to onSuccess, a failure reason to onFailure as error -1.
 */
public final class JsDownloadCallback implements DownloadCallback2 {
    public final JsonResultListener callback;

    public JsDownloadCallback(JsonResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(JSONObject result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFail(String reason) {
        callback.onFailure(new BridgeResult(-1, reason, 4));
    }
}

/*
 * Turns a raw response to a JS bridge request into a JSON callback. An empty body, or one that
 * fails to parse, becomes a failure result with code -1. A valid body is wrapped under
 * "jsonResult" and passed to onSuccess. Transport errors are reported as failures that carry the
 * error code.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsNativeLinkdCallback implements ReportResultCallback {
    public final JsonResultListener callback;

    public JsNativeLinkdCallback(JsonResultListener caller) {
        this.callback = caller;
    }

    @Override
    public void onResult(String uri, String responseJson) {
        YYLog.info("JSNativeLinkdReq", "onResponse uri= " + uri + " ,responseJson= " + responseJson);
        // TextUtils.isEmpty is true for null as well as "", so a null body also ends here.
        if (TextUtils.isEmpty(responseJson)) {
            this.callback.onFailure(new BridgeResult(-1, "empty responseJson", 4));
            YYLog.info("JSNativeLinkdReq", "onResponse error= " + responseJson);
            return;
        }
        // An exception thrown from inside onSuccess is caught here as well, so the listener can
        // receive onFailure after onSuccess.
        try {
            JSONObject response = new JSONObject();
            SdkUtils.putJsonValue(response, "jsonResult", new JSONObject(responseJson));
            this.callback.onSuccess(response);
            YYLog.info("JSNativeLinkdReq", "callback json= " + response);
        } catch (Exception e) {
            this.callback.onFailure(new BridgeResult(-1, String.valueOf(e), 4));
            YYLog.info("JSNativeLinkdReq", "onResponse error= " + e);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Example: error code 13 yields a result with code 13 and the message "onError: 13".
        BridgeResult result = new BridgeResult(errorCode, "onError: " + errorCode, 4);
        this.callback.onFailure(result);
        YYLog.info("JSNativeLinkdReq", "onError = " + errorCode);
    }
}

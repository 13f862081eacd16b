/*
 * Receives the result of a token removal request to the push service, logs each callback, and on
 * result code 0 clears the stored upload_tokens record.
 */
package sg.cymeza.voicechat.sdk.push.token.multi;

import sg.cymeza.voicechat.IIntCallback;
import sg.cymeza.voicechat.MMKVFactory;

import sg.cymeza.voicechat.RxErrorLogger;

public final class InvalidTokenCallback extends IIntCallback.Stub {

    @Override
    public void onProgress(int i) {
        RxErrorLogger.log("invalid token to server onError:", i, "hamo-push");
    }

    @Override
    public void onComplete(int res) {
        RxErrorLogger.log("invalid token to server resCode=", res, "hamo-push");
        if (res == 0) {
            // An empty string here leaves no uploaded-token record, the same state
            // clearUploadTokens produces.
            MMKVFactory.getPrefs("hamosdk_push_v2").edit().putString("upload_tokens", "").apply();
        }
    }
}

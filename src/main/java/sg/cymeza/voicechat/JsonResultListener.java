/*
 * Result callback: onSuccess gets a JSONObject, onFailure a BridgeResult.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public interface JsonResultListener {
    void onSuccess(JSONObject result);

    void onFailure(BridgeResult result);
}

/*
 * Handles the reply to a push-info query: each object of the JSON array goes to
 * SerialProtoSource.handlePushInfo, then the raw string is broadcast locally under the
 * query_push_info action. onError does nothing.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public final class PushQueryCallback implements ProtocolUtil.ResultCallback {
    public final SerialProtoSource source;

    public PushQueryCallback(SerialProtoSource source) {
        this.source = source;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onResult(String str) {
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                // If an element is not an object, the JSONException ends the loop; earlier
                // elements stay handled and the broadcast still goes out.
                JSONObject jsonObject = jSONArray.getJSONObject(i2);
                SerialProtoSource.handlePushInfo(this.source, jsonObject);
            }
        } catch (JSONException unused) {
        }

        Intent intent = new Intent();
        intent.putExtra("data", str);
        intent.setAction("sg.cymeza.voicechat.query_push_info_action");
        LocalBroadcasts.send(intent);
    }
}

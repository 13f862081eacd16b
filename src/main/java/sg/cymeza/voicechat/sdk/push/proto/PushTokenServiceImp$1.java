/*
 * Handles the server's reply to a single device-token upload. The constructor captures the token,
 * its caller-side type and an optional result callback. On a zero opRes the reply handler stores
 * the type and token in the hamosdk_push_service preferences before logging and forwarding opRes.
 * A timeout signals onDone instead.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.content.Context;

import sg.cymeza.voicechat.ResultCallback8;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.AppContextHolder2;

class PushTokenServiceImp$1 extends RequestCallback<PCS_UpdateDeviceTokenRes> {

    final PushTokenServiceImp outer;

    public PushTokenServiceImp$1(PushTokenServiceImp pushTokenServiceImp, int i, String str, ResultCallback8 callback) {
        outer = pushTokenServiceImp;
        val$tokenType = i;
        val$token = str;
        val$callback = callback;
    }

    final int val$tokenType;

    final String val$token;

    final ResultCallback8 val$callback;

    @Override
    public void onResponse(PCS_UpdateDeviceTokenRes pcsUpdateDeviceTokenRes) {
        // A null reply ends here: nothing is stored, logged or passed to the callback.
        if (pcsUpdateDeviceTokenRes == null) return;
        // Only opRes 0 persists anything; uploaded_type and uploaded_token are written by two
        // separate edits, type first.
        if (pcsUpdateDeviceTokenRes.opRes == 0) {
            int i = val$tokenType;
            Context context = AppContextHolder2.appContext;
            MMKVFactory.getPrefs("hamosdk_push_service").edit().putInt("uploaded_type", i).apply();
            String value = val$token;
            MMKVFactory.getPrefs("hamosdk_push_service").edit().putString("uploaded_token", value).apply();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("recv update token res uid=");
        sb.append(pcsUpdateDeviceTokenRes.uid);
        sb.append(", opRes=");
        StringBuilderLogger.logInt(sb, pcsUpdateDeviceTokenRes.opRes, "hamo-push");
        if (val$callback == null) return;
        // opRes reaches the callback through onError for every non-null reply, zero included.
        val$callback.onError((int)pcsUpdateDeviceTokenRes.opRes);
    }

    @Override
    public void onTimeout() {
        if (val$callback == null) return;
        val$callback.onDone();
    }
}

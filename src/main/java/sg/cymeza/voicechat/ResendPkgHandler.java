/*
 * Handles server requests to resend a push package. matches accepts only type 10001 with subtype
 * 2. handle reads the package identifiers from the JSON payload and asks the push manager's ack
 * handler to resend that package. A disabled upstream is logged and skipped, and an empty payload
 * or bad JSON ends in an error log that includes the message.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResendPkgHandler implements PushPkgHandler {
    @Override
    public final boolean matches(PushDownstreamMsgV2 pushDownstreamMsgV2) {
        return pushDownstreamMsgV2.type == 10001 && pushDownstreamMsgV2.subType == 2;
    }

    @Override
    public final void handle(DecodableMessage decodableMessage) {
        if (!PushManager2.isInitialized()) {
            PushManager2.logError("server request resend pkg error. upstream is not enabled.");
            return;
        }
        String str = decodableMessage.payload;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject object = new JSONObject(str);
                // optInt returns 0 for a missing key, so absent fields are forwarded as 0 instead
                // of being rejected.
                int optInt = object.optInt("push_type");
                int optInt2 = object.optInt("push_sub_type");
                long msgId = RxUtils.toLong(object.opt("push_msg_id_key"));
                int optInt3 = object.optInt("pkg_frag");
                AppContextHolder2 pushManager = PushManager2.getInstance();
                // This second check throws IllegalStateException, which the JSONException catch
                // does not handle, so it reaches the caller.
                if (!PushManager2.isInitialized()) {
                    throw new IllegalStateException("upstream is not enabled.");
                }
                // The resend goes back on the channel the request came in on.
                pushManager.ackHandler.onRemoteRequestResend(decodableMessage.kindId, optInt, optInt2, optInt3, msgId);
                return;
            } catch (JSONException unused) {
            }
        }
        StringBuilder builder = new StringBuilder("server request resend pkg error. msg=");
        builder.append(decodableMessage);
        PushManager2.logError(builder.toString());
    }
}

/*
 * Implements the JS bridge method "getSecurityPacketShort". It puts the current uid, as an
 * unsigned 32-bit decimal string, and a web flag into a map. SecurityPacketEncoder encodes the
 * map, and the result is sent back to the page as JSON with a single "packet" field holding Base64
 * text. Any failure is logged and the callback is never called.
 */
package sg.cymeza.voicechat;

import android.util.Base64;

import java.util.HashMap;

import org.json.JSONObject;

public final class SecurityPacketJsMethod extends BaseJSNativeMethod {
    public SecurityPacketJsMethod(JsBridgeHost jsCtx) {
        super(jsCtx);
    }

    @Override
    public final String getName() {
        return "getSecurityPacketShort";
    }

    @Override
    public final void handle(JSONObject params, JsBridgeResponder jsBridgeCallback) {
        LogFacade.info("BaseJSNativeMethod", "getSecurityPacketShort handleMethodCall()");

        try {
            // The mask keeps only the low 32 bits, so a uid read as -1 becomes 4294967295 and not
            // a negative string.
            long uid = UserInfoHelper.safeUserInfo.getUidOrZero() & 4294967295L;
            String strUid = String.valueOf(uid);

            HashMap<String, String> data = new HashMap<>();

            data.put("b_f", strUid);
            data.put("b_web", "1");

            byte[] packet = SecurityPacketEncoder.encode(data);
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; a null packet is sent as
            // an empty string.
            String packetString = packet != null ? Base64.encodeToString(packet, 2) : "";

            JSONObject jSONObject = new JSONObject();

            SdkUtils.putJsonValue(jSONObject, "packet", packetString);

            LogFacade.info("BaseJSNativeMethod", "getSecurityPacketShort resolve()");

            jsBridgeCallback.onSuccess(jSONObject);
        } catch (Throwable e) {
            LogFacade.error("BaseJSNativeMethod", "jsBridgeCallback.resolve error", e);
        }
    }
}

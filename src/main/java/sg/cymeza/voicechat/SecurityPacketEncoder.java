package sg.cymeza.voicechat;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.exchangekey.SignUtil;

/** Builds the security packet that login, pay and web requests carry: the fields as JSON, signed by the native library; null when signing fails. */
public final class SecurityPacketEncoder {
    public static byte[] encode(Map<String, String> fields) {
        try {
            byte[] data = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
            return SignUtil.sign2(data);
        } catch (Throwable e) {
            LogFacade.error("SecurityPacketEncoder", "encode failed: " + e);
            return null;
        }
    }
}

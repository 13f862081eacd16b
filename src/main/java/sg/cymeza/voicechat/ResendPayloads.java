package sg.cymeza.voicechat;

import org.json.JSONException;
import org.json.JSONObject;

/** Payloads of the upstream requests that ask the server to send a push slice again. */
public final class ResendPayloads {
    private ResendPayloads() {
    }

    /** Names one slice by the push keys it came with: type, message id, sub-type and slice index. */
    public static String create(int type, long msgId, int subType, int index) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("push_type", type);
        json.put("push_msg_id_key", msgId);
        json.put("push_sub_type", subType);
        json.put("pkg_frag", index);
        return json.toString();
    }
}

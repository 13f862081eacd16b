/*
 * Holds a push notification decoded from a JSON object with key_* fields, and reads a numeric
 * seqid from the JSON text kept in reserved.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushPayload {
    public int pushId;
    public String title;
    public String msg;
    public String sound;
    public String extra;
    // JSON object that may carry a "seqid".
    public String reserved;
    public int pushType;

    /**
     * Decode PushPayload from JSON, otherwise return null.
     */
    public static PushPayload parse(String byteString) {
        // All seven keys are required: a missing one makes getInt or getString throw, and the
        // catch logs it and returns null, so a partly filled payload is never returned.
        if (TextUtils.isEmpty(byteString)) {
            return null;
        }
        PushPayload pushDesc = new PushPayload();

        try {
            JSONObject jsonObject = new JSONObject(byteString);
            // getInt also accepts a numeric string such as "5" and truncates a double such as 5.9
            // to 5.
            pushDesc.pushId = jsonObject.getInt("key_push_id");
            pushDesc.title = jsonObject.getString("key_title");
            pushDesc.msg = jsonObject.getString("key_msg");
            pushDesc.sound = jsonObject.getString("key_sound");
            pushDesc.extra = jsonObject.getString("key_extra");
            pushDesc.reserved = jsonObject.getString("key_reserved");
            pushDesc.pushType = jsonObject.getInt("key_push_type");
        } catch (Exception e) {
            pushDesc = null;
            AppContextHolder2.logError("Exception:" + e + "\njson:" + byteString);
        }
        return pushDesc;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PushPayload{pushId=").append(this.pushId).append(", title='").append(this.title)
                .append("', msg='").append(this.msg).append("', sound='").append(this.sound).append("', extra='").append(this.extra)
                .append("', reserved='").append(this.reserved).append("', pushType=").append(this.pushType).append('}').toString();
    }

    /**
     * Returns 0 when reserved is empty, is not JSON, or has no seqid. A missing key gives
     * optString's empty string, which Long.valueOf rejects. {"seqid":42} and {"seqid":"42"} both
     * give 42.
     */
    public final long getSeqid() {
        if (TextUtils.isEmpty(this.reserved)) {
            return 0L;
        }
        try {
            return Long.valueOf(new JSONObject(this.reserved).optString("seqid")).longValue();
        } catch (JSONException | NumberFormatException ignored) {
            return 0L;
        }
    }
}

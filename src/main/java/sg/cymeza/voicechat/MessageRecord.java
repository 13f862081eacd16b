/*
 * Value object for a push message, built either from explicit fields or from a database cursor
 * row. Its identity is the triple type, subType and seq. equals compares those three fields, and
 * hashCode hashes toString, which renders the same triple, so equal records hash alike. getStat
 * pulls a "stat" string out of the content through PushPayload and JSON.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageRecord {
    public final int origin;
    public final int subType;
    public final String content;
    public final long seq;
    public final int type;
    public final int time;
    public final int receiveTime;
    /**
     * Only the cursor constructor sets msgId and acked; the field constructors leave them at 0 and
     * false.
     */
    public long msgId;
    public boolean acked;

    public MessageRecord(int origin, int type, int subType, int time, int receiveTime, long seq, String content) {
        super();
        this.origin = origin;
        this.type = type;
        this.subType = subType;
        this.time = time;
        this.receiveTime = receiveTime;
        this.seq = seq;
        this.content = content;
    }

    /**
     * Shorthand that fixes type at 1 and sets content to an empty string.
     */
    public MessageRecord(int origin, int subType, int time, int receiveTime, long seq) {
        this(origin, 1, subType, time, receiveTime, seq, "");
    }

    public MessageRecord(Cursor cursor) {
        super();
        this.msgId = cursor.getLong(cursor.getColumnIndex(""));
        this.origin = cursor.getInt(cursor.getColumnIndex("origin"));
        this.type = cursor.getInt(cursor.getColumnIndex("type"));
        this.subType = cursor.getInt(cursor.getColumnIndex("sub_type"));
        this.seq = cursor.getLong(cursor.getColumnIndex("seq"));
        this.content = cursor.getString(cursor.getColumnIndex("content"));
        this.time = cursor.getInt(cursor.getColumnIndex("time"));
        this.receiveTime = cursor.getInt(cursor.getColumnIndex("receive_time"));
        // Only a stored value of 1 counts as acknowledged; 0 or any other value reads as false.
        this.acked = cursor.getInt(cursor.getColumnIndex("ack_status")) == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof MessageRecord) {
            MessageRecord other = (MessageRecord) obj;
            // origin, time, receiveTime, content, msgId and acked are ignored here, so two records
            // that share type, subType and seq are treated as the same message.
            if (other.type == this.type && other.subType == this.subType && other.seq == this.seq) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // For type 1, subType 5 and seq 42 this returns "1-5-42", which is the string that
        // hashCode hashes.
        return this.type + "-" + this.subType + "-" + this.seq;
    }

    /**
     * Returns the "stat" value, or "" when the reserved JSON has no such key. It returns null when
     * content is empty, when PushPayload.parse yields null, when reserved is empty, or when
     * reserved is not valid JSON (that last case is logged).
     */
    public String getStat() {
        String stat = null;
        if (!TextUtils.isEmpty(this.content)) {
            PushPayload item = PushPayload.parse(this.content);
            if (item != null) {
                if (!TextUtils.isEmpty(item.reserved)) {
                    try {
                        JSONObject doc = new JSONObject(item.reserved);
                        stat = doc.optString("stat", "");
                        return stat;
                    } catch (JSONException e) {
                        YYLog.error("hamo-push", "invalid reserved json! " + item.reserved);
                    }
                }
            }
        }
        return null;
    }
}

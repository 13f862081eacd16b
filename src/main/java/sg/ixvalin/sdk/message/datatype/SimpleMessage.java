/*
 * Carries a compact view of one message row between ContentValues and a Parcel: id, chat id, a
 * status byte, a time and one extra data string. The same status and time fields serve two column
 * pairs. status and time hold a send result, and read_status and send_read_time hold a read.
 * genContentValuesOfSend or genContentValuesOfRead picks the pair, and copyFrom accepts either.
 * Equality and hashing rest on msgId alone.
 */
package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SimpleMessage represents a message in brief: message identifier (msgId),
 * chat identifier (chatId), message status, message time and extra data 1.
 */

public class SimpleMessage implements Parcelable {

    /**
     * Message identifier
     */
    public long msgId;

    /**
     * Chat identifier
     */
    public long chatId;

    /**
     * Message status, send status or read status
     */
    public byte status;

    /**
     * Message's time, send time or read time
     */
    public long time;

    /**
     * Extra data 1
     */
    public String extraData1;

    public SimpleMessage() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other misaligns every later field.
     */
    public SimpleMessage(Parcel in) {
        this.msgId = in.readLong();
        this.chatId = in.readLong();
        this.status = in.readByte();
        this.time = in.readLong();
        this.extraData1 = in.readString();
    }

    /**
     * Updates only the fields whose keys are present, so a partial ContentValues leaves the other
     * fields unchanged; a null argument changes nothing.
     */
    public void copyFrom(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }
        if (contentValues.containsKey("_id")) {
            msgId = contentValues.getAsLong("_id");
        }
        if (contentValues.containsKey("chat_id")) {
            chatId = contentValues.getAsLong("chat_id");
        }
        // When both status and read_status are present, status wins, and read_status is used only
        // if status is absent; time and send_read_time follow the same precedence.
        if (contentValues.containsKey("status")) {
            status = contentValues.getAsByte("status");
        } else if (contentValues.containsKey("read_status")) {
            status = contentValues.getAsByte("read_status");
        }
        if (contentValues.containsKey("time")) {
            time = contentValues.getAsLong("time");
        } else if (contentValues.containsKey("send_read_time")) {
            time = contentValues.getAsLong("send_read_time");
        }
        if (contentValues.containsKey("extra_data1")) {
            extraData1 = contentValues.getAsString("extra_data1");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof SimpleMessage) {
            // Two messages are equal only when their msgIds match and are positive, so an instance
            // with msgId 0 or below equals only itself, through the identity check above.
            return ((SimpleMessage)o).msgId == (msgId) && msgId > 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into 32 bits by XOR of its high and low halves, the same formula
        // as Long.hashCode; for example, msgId (1L << 32) | 5 gives 1 ^ 5 = 4.
        return (int) (msgId ^ (msgId >>> 32));
    }

    /**
     * Generate the ContentValues object in the case of the message read
     * @return The generated ContentValues object
     */
    public ContentValues genContentValuesOfRead() {
        ContentValues values = new ContentValues();
        values.put("_id", msgId);
        values.put("chat_id", chatId);
        values.put("read_status", status);
        values.put("send_read_time", time);
        values.put("extra_data1", extraData1);
        return values;
    }

    /**
     * Generate the ContentValues object in the case of the message send result
     * @return The generated ContentValues object
     */
    public ContentValues genContentValuesOfSend() {
        ContentValues values = new ContentValues();
        values.put("_id", msgId);
        values.put("chat_id", chatId);
        values.put("status", status);
        values.put("time", time);
        values.put("extra_data1", extraData1);
        return values;
    }

    @Override
    public String toString() {
        return "msgId=" + msgId + ", chatId=" + chatId
                + ", status=" + status + ", time=" + time + ", data1:" + extraData1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeLong(this.chatId);
        dest.writeByte(this.status);
        dest.writeLong(this.time);
        dest.writeString(this.extraData1);
    }

    public static final Parcelable.Creator<SimpleMessage> CREATOR = new Parcelable.Creator<SimpleMessage>() {
        @Override
        public SimpleMessage createFromParcel(Parcel source) {
            return new SimpleMessage(source);
        }

        @Override
        public SimpleMessage[] newArray(int size) {
            return new SimpleMessage[size];
        }
    };
}

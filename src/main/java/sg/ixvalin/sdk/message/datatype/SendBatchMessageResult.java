/*
 * Holds the outcome of one message sent in a batch (a send sequence id, a status byte, result and
 * business codes, a detail string and a string map) and moves it across a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel is read back by
 * position.
 */
package sg.ixvalin.sdk.message.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Define the striping result of Batch Message
 */

public class SendBatchMessageResult implements Parcelable {

    /**
     * The message send sequential id
     */
    public long sendSeqId;

    /**
     * The message status
     */
    public byte imMessageStatus;

    /**
     * The message result code
     */
    public int resCode;

    /**
     * The message biz code
     */
    public int bizCode;

    /**
     * The message biz details
     */
    public String bizDetails = "";

    /**
     * Other values of the result
     */
    public Map<String, String> others = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sendSeqId);
        dest.writeByte(imMessageStatus);
        dest.writeInt(resCode);
        dest.writeInt(bizCode);
        dest.writeString(bizDetails);
        // writeMap writes the map's entries, and the Parcel constructor reads them back with
        // readHashMap, so others is a HashMap after unparceling even if another Map type was
        // assigned before.
        dest.writeMap(others);
    }

    public static final Parcelable.Creator<SendBatchMessageResult> CREATOR =
            new Parcelable.Creator<SendBatchMessageResult>() {
                @Override
                public SendBatchMessageResult createFromParcel(Parcel source) {
                    return new SendBatchMessageResult(source);
                }

                @Override
                public SendBatchMessageResult[] newArray(int size) {
                    return new SendBatchMessageResult[size];
                }
            };

    public SendBatchMessageResult() {
    }

    public SendBatchMessageResult(Parcel in) {
        sendSeqId = in.readLong();
        imMessageStatus = in.readByte();
        resCode = in.readInt();
        bizCode = in.readInt();
        // bizDetails starts as an empty string, but it comes back null here if null was written.
        bizDetails = in.readString();
        others = in.readHashMap(HashMap.class.getClassLoader());
    }
}

/*
 * Holds one live-room tag (tagId, sortKey, tag) that travels two ways: as a ProtoCodec byte record
 * through marshall and unmarshall, and as an Android Parcel through writeToParcel and CREATOR.
 * Both paths use the same field order, tagId, sortKey, tag. Each writer must stay in step with its
 * reader, because neither format stores field names.
 */
package sg.dalvadex.live.protocol.room;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class RoomLiveTagInfo implements Marshallable, Parcelable {

    public static final String TAG = "RoomLiveTagInfo";
    public String             tagId;
    public int                sortKey;
    public String             tag;

    public RoomLiveTagInfo() {}

    /**
     * Reads in the exact order writeToParcel writes; CREATOR calls this constructor to rebuild the
     * object from a Parcel.
     */
    public RoomLiveTagInfo(Parcel in) {
        tagId = in.readString();
        sortKey = in.readInt();
        tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        ProtoCodec.marshallString(in, tagId);
        in.putInt(sortKey);
        ProtoCodec.marshallString(in, tag);
        return in;
    }

    @Override
    public int size() {
        int len = 0;
        len += ProtoCodec.stringSize(tagId);
        // 4 bytes for the sortKey int that sits between the two variable-length strings.
        len += 4;
        len += ProtoCodec.stringSize(tag);
        return len;
    }

    @Override
    public String toString() {
        return "{" + "tagId=" + tagId + ", sortKey=" + sortKey + ", tag=" + tag + '}';
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer out) {
        try {
            tagId = ProtoCodec.unmarshallString(out);
            sortKey = out.getInt();
            // The second string can only be found after reading the first string and the int, so
            // any change in the order here breaks decoding of tag.
            tag = ProtoCodec.unmarshallString(out);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static final Parcelable.Creator<RoomLiveTagInfo> CREATOR = new Parcelable.Creator<RoomLiveTagInfo>() {
        @Override
        public RoomLiveTagInfo createFromParcel(Parcel in) {
            return new RoomLiveTagInfo(in);
        }

        @Override
        public RoomLiveTagInfo[] newArray(int size) {
            return new RoomLiveTagInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, since Parcel values carry no field names.
        dest.writeString(tagId);
        dest.writeInt(sortKey);
        dest.writeString(tag);
    }
}

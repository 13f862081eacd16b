/*
 * Holds one event record, made of eventName, an int occurtime and two maps (string values in
 * strInfo, integer values in intInfo). It moves that record two ways: through ProtoCodec into a
 * ByteBuffer, and through an Android Parcel. Both paths use the order eventName, occurtime,
 * strInfo, intInfo, and each reading side must mirror its writer exactly. The no-argument
 * constructor keeps the empty maps for unmarshall to fill, while the Parcel constructor replaces
 * them with maps read from the parcel.
 */
package sg.dalvadex.live.user.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class StaticEventInfo implements Marshallable, Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<StaticEventInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new StaticEventInfo(parcel);
        }

        @Override
        public final Object[] newArray(int n) {
            return new StaticEventInfo[n];
        }
    };
    public String eventName;
    public Map<String, Integer> intInfo = new HashMap<>();
    public int occurtime;
    public Map<String, String> strInfo = new HashMap<>();

    public StaticEventInfo(Parcel parcel) {
        // Must read in the order writeToParcel writes, eventName, occurtime, strInfo, intInfo;
        // each readHashMap returns a new map that replaces the default.
        this.eventName = parcel.readString();
        this.occurtime = parcel.readInt();
        this.strInfo = parcel.readHashMap(String.class.getClassLoader());
        this.intInfo = parcel.readHashMap(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // By Parcelable convention, 0 marks contents that carry no file descriptors.
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        ProtoCodec.marshallString(byteBuffer, this.eventName);
        byteBuffer.putInt(this.occurtime);
        ProtoCodec.marshallMap(byteBuffer, this.strInfo, String.class);
        // Each map is passed with its value class, and both are keyed by String, which is what
        // unmarshall expects.
        ProtoCodec.marshallMap(byteBuffer, this.intInfo, Integer.class);
        return byteBuffer;
    }

    @Override
    public int size() {
        // The 4 is occurtime; ProtoCodec measures the string and both maps.
        return ProtoCodec.calcMapSize(this.intInfo) + ProtoCodec.calcMapSize(this.strInfo) + 4 + ProtoCodec.calcStringSize(this.eventName);
    }

    @Override
    public String toString() {
        // occurtime is not included in this text.
        return "eventName:" + this.eventName + "strInfo:" + this.strInfo.toString() + "intInfo:" + this.intInfo.toString();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                this.eventName = ProtoCodec.unmarshallString(byteBuffer);
                this.occurtime = byteBuffer.getInt();
                // Both maps are filled in place with String keys, and strInfo must come before
                // intInfo, matching marshall.
                ProtoCodec.unmarshallMap(byteBuffer, this.strInfo, String.class, String.class);
                ProtoCodec.unmarshallMap(byteBuffer, this.intInfo, String.class, Integer.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.eventName);
        parcel.writeInt(this.occurtime);
        parcel.writeMap(this.strInfo);
        parcel.writeMap(this.intInfo);
    }

    public StaticEventInfo() {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Carries a user's mic status with a timestamp and a session id as a 22-byte record: the
 * MicUserStatus layout plus a trailing int, sessId. It uses the status codes and flag masks from
 * MicUserStatus to answer questions about the flag byte. The same six fields move, in the same
 * order, through both the ByteBuffer path and the Parcel path.
 */
package sg.dalvadex.live.room.proto.micconnect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class MicUserStatusTimeV2 implements Marshallable, Parcelable, Serializable {

    public int uid;
    public int reserve;//保留字段
    public byte status;//1.1:Talk (1) 2:Muted (2) 3:Closed (3) 4:Idle (4)
    public long ts;
    public byte protoMicType;//低位到高位 0：1：拔麦 1：0是播放流；1是双流 2：0是连麦手机；1是连麦PC  3:主播麦克风禁言状态
    public int sessId;

    public MicUserStatusTimeV2() {
    }

    /**
     * Static form for callers that hold only a raw flag byte: returns 1 when bit 1 is set (for
     * example, 0x03 gives 1) and 0 otherwise.
     */
    public static int getMicStreamType(byte micType) {
        if ((micType & MicUserStatus.MIC_TYPE_MASK) == MicUserStatus.MIC_TYPE_MASK) {
            return 1;
        }
        return 0;
    }

    public int getMicStreamType() {
        if ((protoMicType & MicUserStatus.MIC_TYPE_MASK) == MicUserStatus.MIC_TYPE_MASK) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 1 for PC, 2 for multi-stream and 0 otherwise; the PC bit wins when both bits are
     * set, matching MicUserStatus.getLinkMode.
     */
    public int getMicLinkMode(){
        if((protoMicType &MicUserStatus.MIC_PC_MODE_MASK)==MicUserStatus.MIC_PC_MODE_MASK){
            return 1;
        }
        if((protoMicType &MicUserStatus.MIC_MULTI_MIC_MASK)==MicUserStatus.MIC_MULTI_MIC_MASK){
            return 2;
        }
        return 0;
    }

    /**
     * Checks status only; host mute is a separate bit, reported by isBroadcasterMicOff.
     */
    public boolean isMuted() {
        return status == MicUserStatus.ST_MIC_MUTED;
    }

    public boolean isBroadcasterMicOff() {
        return (protoMicType & MicUserStatus.MIC_BROADCASTER_MIC_MASK) == MicUserStatus.MIC_BROADCASTER_MIC_MASK;
    }

    public boolean isAbsent() {
        return (protoMicType & MicUserStatus.MIC_STATE_MASK) == MicUserStatus.MIC_STATE_MASK;
    }

    public static final Creator<MicUserStatusTimeV2> CREATOR = new Creator<MicUserStatusTimeV2>() {
        @Override
        public MicUserStatusTimeV2 createFromParcel(Parcel parcel) {
            return new MicUserStatusTimeV2(parcel);
        }

        @Override
        public MicUserStatusTimeV2[] newArray(int size) {
            return new MicUserStatusTimeV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order writeToParcel writes: uid, reserve, status, protoMicType, ts,
     * sessId.
     */
    public MicUserStatusTimeV2(Parcel parcel) {
        uid = parcel.readInt();
        reserve = parcel.readInt();
        status = parcel.readByte();
        protoMicType = parcel.readByte();
        ts = parcel.readLong();
        sessId = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uid);
        parcel.writeInt(reserve);
        parcel.writeByte(status);
        parcel.writeByte(protoMicType);
        parcel.writeLong(ts);
        parcel.writeInt(sessId);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(uid);
        byteBuffer.putInt(reserve);
        byteBuffer.put(status);
        byteBuffer.put(protoMicType);
        byteBuffer.putLong(ts);
        byteBuffer.putInt(sessId);
        return byteBuffer;
    }

    /**
     * On underflow, the fields read so far keep their new values and InvalidProtocolData is
     * thrown; nothing is logged here.
     */
    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.reserve = byteBuffer.getInt();
            this.status = byteBuffer.get();
            this.protoMicType = byteBuffer.get();
            this.ts = byteBuffer.getLong();
            this.sessId = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // Sum of the six field widths, 4+4+1+1+8+4 = 22 bytes, which must change along with any
        // field added to marshall.
        return 4 + 4 + 1 + 1 + 8 + 4;
    }

    @Override
    public String toString() {
        return "[MicUserStatusTimeV2]uid:" + uid + " reserve:" + reserve + " status:" + status + " protoMicType:" + protoMicType + " ts:" + ts + " sessId:" + sessId;
    }
}

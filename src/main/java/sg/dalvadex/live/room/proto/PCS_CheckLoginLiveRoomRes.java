/*
 * Reply message carrying app id, sequence id, gid, uid, a result code and error text, then three
 * single bytes and a string reserve map. unmarshall requires everything through pcMicLink and
 * reads sSrcId, bitFlag and the reserve map only while bytes remain, so shorter replies leave them
 * at 0 or empty. Underflow in the required part is rethrown as InvalidProtocolData, and seqId
 * serves as the protocol seq.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckLoginLiveRoomRes implements IProtocol {

    public static final int URI = 2061193;
    public int seqId;
    public int appId;
    public long gid;
    public int uid;
    public int resCode;
    public String errorDesc;
    public byte pcMicLink;
    public byte sSrcId;
    public byte bitFlag;
    public Map<String, String> reserve = new HashMap();

    public static final String KEY_RESERVE_LIVE_NUM = "liveNum";

    public static final int ERROR_CODE_SERVER_READ_ROOM_ID_FAIL = 1;

    public static final byte BIT_FLAG_MASK_SECRET_ROOM = 0x01;

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int uri() {
        return URI;
    }

    public PCS_CheckLoginLiveRoomRes() {

    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putLong(this.gid);
        out.putInt(this.uid);
        out.putInt(this.resCode);

        ProtoCodec.marshallString(out, this.errorDesc);
        out.put(this.pcMicLink);
        out.put(this.sSrcId);
        out.put(this.bitFlag);
        ProtoCodec.marshallMap(out, this.reserve, String.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.gid = in.getLong();
            this.uid = in.getInt();
            this.resCode = in.getInt();
            this.errorDesc = ProtoCodec.unmarshallString(in);
            this.pcMicLink = in.get();
            // From here each field is optional: a payload ending right after pcMicLink decodes
            // without error.
            if (in.hasRemaining()) {
                this.sSrcId = in.get();
            }
            if (in.hasRemaining()) {
                this.bitFlag = in.get();
            }
            if (in.hasRemaining()) {
                ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int size() {
        // 27 is 24 bytes for appId, seqId, uid, resCode (4 each) and gid (8), plus the 3 single
        // bytes pcMicLink, sSrcId and bitFlag.
        int i = ProtoCodec.calcStringSize(this.errorDesc) + 27;
        return ProtoCodec.calcMapSize(this.reserve) + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_CheckLoginLiveRoomRes{");
        sb.append("seqId=");
        // Masking with 0xFFFFFFFFL prints seqId as unsigned, so -1 shows as 4294967295.
        sb.append(this.seqId & 0xFFFFFFFFL);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", errorDesc=");
        sb.append(this.errorDesc);
        sb.append(", pcMicLink=");
        sb.append(this.pcMicLink);
        sb.append(", ssrcId=");
        sb.append(this.sSrcId);
        sb.append(", bitFlag=");
        sb.append(this.bitFlag);
        sb.append(", reserve=");
        sb.append(this.reserve);
        sb.append('}');
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the caller receives the original
        // InvalidProtocolData object.
        throw (T) thrown;
    }
}

/*
 * Request that updates a user's photo wall. On the wire it is appId, uid and seqId as ints, a
 * one-byte type, an index string, and a string map of album entries, in that order. marshall,
 * unmarshall and size() follow that layout, and size() adds 13 fixed bytes to the encoded string
 * and map sizes.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateUserPhotoWallReq implements IProtocol {

    public static final int URI = 1019933;

    /**
     * Sent as an encoded string, not an int, right after the type byte.
     */
    public String index;
    /**
     * Declared as HashMap rather than Map; it starts empty so that unmarshall has a map to fill.
     */
    public HashMap<String, String> albumInfos = new HashMap<>();
    public int appId;
    public int uid;

    public int seqId;

    /**
     * One byte on the wire, between seqId and index.
     */
    public byte type;

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer bb) {
        // The order must match marshall: three ints, the type byte, index, then the map. Short
        // input becomes InvalidProtocolData.
        try {
            appId = bb.getInt();
            uid = bb.getInt();
            seqId = bb.getInt();
            type = bb.get();
            index = ProtoCodec.unmarshallString(bb);
            ProtoCodec.unmarshallMap(bb, albumInfos, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(appId);
        bb.putInt(uid);
        bb.putInt(seqId);
        bb.put(type);
        ProtoCodec.marshallString(bb, index);
        ProtoCodec.marshallMap(bb, albumInfos, String.class);
        return bb;
    }

    @Override
    public int size() {
        // 13 fixed bytes for the three ints and the type byte, plus the encoded index and map.
        return 4 + 4 + 4 + 1 + ProtoCodec.calcStringSize(index) + ProtoCodec.calcMapSize(albumInfos);
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public String toString() {
        // Quotes index so that an empty string is visible in the output.
        return "PCS_UpdateUserPhotoWallReq{" +
                "appId=" + appId +
                ", uid=" + uid +
                ", seqId=" + seqId +
                ", type=" + type +
                ", index='" + index + '\'' +
                ", albumInfos=" + albumInfos +
                '}';
    }
}

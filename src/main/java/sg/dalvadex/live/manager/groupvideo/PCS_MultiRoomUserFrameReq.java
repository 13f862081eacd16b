/*
 * Wire format for the user frame request: three 32-bit ints (appId, seqId, type) followed by the
 * uid list. marshall and unmarshall use the same order, so both sides must agree on it field for
 * field. The session layer uses seq and setSeq to stamp the request and match it to its response.
 */
package sg.dalvadex.live.manager.groupvideo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MultiRoomUserFrameReq implements IProtocol {
    public static final int URI = 143343;

    public int appId;
    public int seqId;
    public int type;
    public ArrayList<Integer> uids = new ArrayList<>();

    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(appId);
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(type);
        // The list is encoded by the shared codec with Integer elements, so every entry of uids
        // must be an Integer.
        ProtoCodec.marshallList(byteBuffer, this.uids, Integer.class);
        return byteBuffer;
    }

    public int seq() {
        return seqId;
    }

    public void setSeq(int i) {
        this.seqId = i;
    }

    public int size() {
        // Returns 12 bytes for the three fixed ints plus the codec's size for the list. This must
        // equal what marshall writes, or a buffer sized from it will overflow or leave a gap.
        return ProtoCodec.sizeOfList(this.uids) + 12;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PCS_MultiRoomUserFrameReq{");
        builder.append("appId=");
        builder.append(this.appId);
        builder.append(",");
        builder.append("seqId=");
        builder.append(this.seqId);
        builder.append(",");
        builder.append("type=");
        builder.append(this.type);
        builder.append(",");
        builder.append("uids=");
        builder.append(this.uids);
        builder.append("}");
        return builder.toString();
    }

    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.type = byteBuffer.getInt();
            ProtoCodec.unmarshallList(byteBuffer, this.uids, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public int uri() {
        return URI;
    }
}

/*
 * Wire format for the user frame response: seqId, then resCode, then a map from Integer keys to
 * String values. GroupVideoLet passes resCode and frameUrls straight to its listener.
 */
package sg.dalvadex.live.manager.groupvideo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MultiRoomUserFrameRes implements IProtocol {
    public static final int URI = 143599;

    public int seqId;
    public int resCode;
    public Map<Integer, String> frameUrls = new HashMap<>();

    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(resCode);
        ProtoCodec.marshallMap(byteBuffer, this.frameUrls, String.class);
        return byteBuffer;
    }

    public int seq() {
        return seqId;
    }

    public void setSeq(int i) {
        this.seqId = i;
    }

    public int size() {
        // Returns 8 bytes for seqId and resCode plus the codec's size for the map, which must
        // match what marshall writes.
        return ProtoCodec.sizeOfMap(this.frameUrls) + 8;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_MultiRoomUserFrameRes{");
        sb.append("seqId=");
        sb.append(this.seqId);
        sb.append(",");
        sb.append("resCode=");
        sb.append(this.resCode);
        sb.append(",");
        sb.append("frameUrls=");
        // The closing brace is handed to MapFormatter together with the builder instead of being
        // appended here.
        return MapFormatter.appendMap(sb, this.frameUrls, "}");
    }

    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            seqId = byteBuffer.getInt();
            resCode = byteBuffer.getInt();
            ProtoCodec.unmarshallMap(byteBuffer, this.frameUrls, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            // A truncated buffer surfaces as InvalidProtocolData instead of a raw underflow.
            throw new InvalidProtocolData(e);
        }
    }

    public int uri() {
        return URI;
    }
}

/*
 * Encodes and decodes the HTTP reply: a headers map, seqId, status_code and the body bytes, in
 * that order on the wire. marshall, unmarshall and size walk the fields in the same sequence. seq
 * and setSeq give access to seqId, the int that follows the headers.
 */
package sg.cymeza.voicechat.sdk.network.proto.https;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_HttpsResV2 implements IProtocol {
    public final static int URI = 117441070;

    public HashMap<String, String> headers = new HashMap<>();   // 回包的header头部
    public int seqId;           // 消息序列号
    public int status_code;     // http回包的状态码
    /**
     * The body starts as an empty array, and unmarshall also replaces a null decoded body with an
     * empty one, so after decoding body is never null.
     */
    public byte[] body = new byte[0];        // http回包的内容

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        ProtoCodec.putMap(buf, headers, String.class);
        buf.putInt(seqId);
        buf.putInt(status_code);
        ProtoCodec.putBytes(buf, body);
        return buf;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            // Headers are decoded into the existing map instance, which is passed in as the
            // target.
            ProtoCodec.getMap(buf, headers, String.class, String.class);
            seqId = buf.getInt();
            status_code = buf.getInt();
            body = ProtoCodec.getBytes(buf);
            if (body == null) {
                body = new byte[0];
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final int size() {
        int result = 0;
        result += ProtoCodec.mapSize(headers);
        // 4 bytes for seqId and 4 for status_code.
        result += 4 + 4;
        result += ProtoCodec.bytesSize(body);
        return result;
    }

    @Override
    public final String toString() {
        // body is a public field that a caller may set to null, so its length is still guarded
        // here.
        return "PCS_HttpsRes{" +
                "headers=" + headers +
                ",seqId=" + seqId +
                ",status_code=" + status_code +
                ",body.length=" + (body != null ? body.length : 0) +
                "}";
    }
}

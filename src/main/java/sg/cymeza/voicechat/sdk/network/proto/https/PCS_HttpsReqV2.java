/*
 * Encodes and decodes an HTTP request carried as a protocol message. The order is the headers and
 * params maps, then reqType, seqId and appId, then url, body, method, clientIp and traceId.
 * marshall writes this exact order, unmarshall reads it, and size adds the same fields in the same
 * order, so a field that is added or moved must change all three together. seq and setSeq read and
 * write seqId, which sits after the two maps rather than at the start of the body.
 */
package sg.cymeza.voicechat.sdk.network.proto.https;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_HttpsReqV2 implements IProtocol {
    public final static int URI = 100663854;

    /**
     * Both maps start empty and are passed to ProtoCodec.getMap as targets, so unmarshall decodes
     * into these instances instead of creating new ones.
     */
    public HashMap<String, String> headers = new HashMap<>();       // 请求的header头部
    public HashMap<String, String> params = new HashMap<>();        // 请求参数
    public byte reqType;        // 请求类型
    public int seqId;           // 消息序列号
    public int appId;           // 业务类型
    public String url;          // 请求的链接
    public byte[] body;         // 请求的内容体
    public String method;       // http请求类型， GET POST
    public String clientIp;     // 客户端IP
    public String traceId;      // 网络调用跟踪ID

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        // The maps come first on the wire, so their encoded sizes decide the offset of reqType and
        // of every later field.
        ProtoCodec.putMap(buf, headers, String.class);
        ProtoCodec.putMap(buf, params, String.class);
        buf.put(reqType);
        buf.putInt(seqId);
        buf.putInt(appId);
        ProtoCodec.putString(buf, url);
        ProtoCodec.putBytes(buf, body);
        ProtoCodec.putString(buf, method);
        ProtoCodec.putString(buf, clientIp);
        ProtoCodec.putString(buf, traceId);
        return buf;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            // Only BufferUnderflowException becomes InvalidProtocolData. Any other exception
            // thrown while decoding passes out unchanged.
            ProtoCodec.getMap(buf, headers, String.class, String.class);
            ProtoCodec.getMap(buf, params, String.class, String.class);
            reqType = buf.get();
            seqId = buf.getInt();
            appId = buf.getInt();
            url = ProtoCodec.getString(buf);
            body = ProtoCodec.getBytes(buf);
            method = ProtoCodec.getString(buf);
            clientIp = ProtoCodec.getString(buf);
            traceId = ProtoCodec.getString(buf);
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
        result += ProtoCodec.mapSize(params);
        // 1 byte for reqType and 4 each for seqId and appId, 9 in all.
        result += 1 + 4 + 4;
        result += ProtoCodec.stringSize(url);
        result += 2 + ProtoCodec.bytesSize(body);
        result += ProtoCodec.stringSize(method);
        result += ProtoCodec.stringSize(clientIp);
        result += ProtoCodec.stringSize(traceId);
        return result;
    }

    @Override
    public final String toString() {
        // Only the body's length is printed, not its bytes, and a null body prints as 0.
        return "PCS_HttpsReq{" +
                "headers=" + headers +
                ",params=" + params +
                ",reqType=" + reqType +
                ",seqId=" + seqId +
                ",appId=" + appId +
                ",url=" + url +
                ",body.len=" + (body != null ? body.length : 0) +
                ",method=" + method +
                ",clientIp=" + clientIp +
                ",traceId=" + traceId +
                "}";
    }
}

/*
 * Builds the client's request to a file server, with type carrying REQ_UPLOAD or REQ_DOWNLOAD, and
 * encodes it for sending. Fields go out in a fixed order that differs from their declaration
 * order, and size must track marshall exactly. Decoding is not supported.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PRequestFileServerReq implements IProtocol {
    public static int REQ_UPLOAD = 0x1;     //作为客户端，请求上传服务器
    public static int REQ_DOWNLOAD = 0x2;   //作为客户端，请求下载服务器
    private static int URI = 0x1119902;
    public int seqId;
    public int uid;
    public int ip;
    public String countryCode;
    public int type;
    public int clientVersion;
    public byte platform;
    public long taskId;
    public int appid;
    public long uid64;
    public int version;

    public PRequestFileServerReq() {
    }

    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    public ByteBuffer marshall(ByteBuffer out) {
        // A non-zero uid64 forces uid to 0 in the object itself, not just on the wire.
        if (uid64 != 0) {
            uid = 0;
        }
        out.putInt(seqId);
        out.putInt(uid);
        out.putInt(ip);
        ProtoCodec.putString(out, countryCode);
        out.putInt(type);
        out.putLong(taskId);
        out.putInt(appid);
        out.putLong(uid64);
        out.putInt(version);
        // clientVersion and platform go last, after version, whatever their declaration order.
        out.putInt(clientVersion);
        out.put(platform);
        return out;
    }

    public int size() {
        // Fixed fields add up to 45 bytes (ints, two longs, one byte) plus the encoded
        // countryCode.
        return 4 + 4 + 4 + ProtoCodec.sizeOfString(countryCode) + 4 + 8 + 4 + 8 + 4 + 4 + 1;
    }

    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        return "PRequestFileServerReq{" +
                "seqId=" + seqId +
                ", uid=" + uid +
                ", ip=" + ip +
                ", countryCode='" + countryCode + '\'' +
                ", type=" + type +
                ", clientVersion=" + clientVersion +
                ", platform=" + platform +
                '}';
    }

}

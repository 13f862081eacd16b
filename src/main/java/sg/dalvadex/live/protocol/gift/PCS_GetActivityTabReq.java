/*
 * Request message carrying a sequence id, a language code and a version. uri() returns the static
 * URI, while seq and setSeq read and set seqId. On the wire the order is seqId, the language
 * string, then version, and unmarshall reads the same order.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetActivityTabReq implements IProtocol {
    public static int URI = 291309;
    public int seqId;
    /** 语言 */
    public String languageCode;
    /** 版本 */
    public int version;

    public PCS_GetActivityTabReq() {
        // Defaults version to 2, so a request built without further setup still sends 2. Callers
        // can overwrite it through the public field.
        this.version = 2;
    }

    public int uri() {
        return URI;
    }

    public int seq() {
        return this.seqId;
    }

    public void setSeq(int sequence) {
        this.seqId = sequence;
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        ProtoCodec.writeString(out, this.languageCode);
        out.putInt(this.version);
        return out;
    }

    public int size() {
        // Counts 4 for seqId, the language string's encoded size, and 4 for version. If the string
        // encodes to n bytes, the total is 8 + n.
        int size1 = 4;
        size1 += ProtoCodec.calcStringSize(this.languageCode);
        size1 += 4;
        return size1;
    }

    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.languageCode = ProtoCodec.readString(in);
            this.version = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("PCS_GetActivityTabReq{seqId=");
        lStringBuilder.append(this.seqId);
        lStringBuilder.append(",languageCode=");
        lStringBuilder.append(this.languageCode);
        lStringBuilder.append(",version=");
        return CrashReportCallbacks.appendAndJoin(lStringBuilder, this.version, "}");
    }
}

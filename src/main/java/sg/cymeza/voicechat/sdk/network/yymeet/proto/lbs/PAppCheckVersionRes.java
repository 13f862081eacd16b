/*
 * Decodes the version-check reply: version code, minimum, URL, language tag, JSON data and a
 * reserved int, followed by an optional short language and int uid when bytes remain. seq is fixed
 * at 0, and unmarshall is the only codec path that does anything. A buffer that runs short is
 * reported as InvalidProtocolData rather than BufferUnderflowException.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PAppCheckVersionRes implements IProtocol {
    public static final int uri = 260097;

    public int versionCode;
    public int minimum;
    public String url;
    public String jsonData;
    private int reserved;
    public short language;
    public int uid;
    public String lang;

    @Override
    public int seq() {
        return 0;
    }

    @Override
    public void setSeq(int seq) {}

    @Override
    public int uri() {
        return uri;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer p0) {
        return null;
    }

    @Override
    public void unmarshall(final ByteBuffer in) {
        try {
            this.versionCode = in.getInt();
            this.minimum = in.getInt();
            this.url = ProtoCodec.unmarshallString(in);
            // On the wire lang sits between url and jsonData, which is not the order the fields
            // are declared in.
            this.lang = ProtoCodec.unmarshallString(in);
            this.jsonData = ProtoCodec.unmarshallString(in);
            this.reserved = in.getInt();

            // hasRemaining only tests for at least one byte, so a buffer ending with a single
            // spare byte makes getShort underflow and fails the whole decode.
            if (in.hasRemaining()) {
                this.language = in.getShort();
            }

            if (in.hasRemaining()) {
                this.uid = in.getInt();
            }
        } catch (final BufferUnderflowException e) {
            // sneakyThrow raises InvalidProtocolData without a checked declaration; the throw
            // keyword here only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public int size() {
        // Counts the 2-byte language and 4-byte uid even when the decoded message lacked them,
        // giving 18 fixed bytes plus three strings.
        return 0
            + 4
            + 4
            + ProtoCodec.stringSize(url)
            + ProtoCodec.stringSize(lang)
            + ProtoCodec.stringSize(jsonData)
            + 4
            + 2
            + 4
            ;
    }

    @Override
    public String toString() {
        return new StringBuilder("PAppCheckVersionRes [versionCode=").append(versionCode).append(", minimum=").append(minimum).append(", url=").append(url).append(", jsonData=").append(jsonData).append(", reserved=").append(reserved).append(", language=").append((int)language).append(", uid=").append(uid).append("]").toString();
    }

    // Throws the checked protocol error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

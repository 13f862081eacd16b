/*
 * Request to bind or unbind an account identifier, with bindType taken from the UPDATE_INFO_
 * constants. On the wire it is appId, then a 2-byte bindType, then key and passwd as ProtoCodec
 * strings, then seqId. unmarshall reads the fields in the same order.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppUpdateUserBindInfo implements IProtocol {
    /**
     * These constants are shorts because bindType is written as a 2-byte short.
     */
    public static final short UPDATE_INFO_BIND_EMAIL = 2;
    public static final short UPDATE_INFO_BIND_PHONE = 3;
    public static final short UPDATE_INFO_BIND_USER_NAME = 1;
    public static final short UPDATE_INFO_UNBIND_EMAIL = 4;
    public static final short UPDATE_INFO_UNBIND_PHONE = 5;
    public static final int URI = 136989;
    public int appId;
    public short bindType;
    public String key;
    public String passwd;
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putShort(this.bindType);
        ProtoCodec.b(out, this.key);
        ProtoCodec.b(out, this.passwd);
        out.putInt(this.seqId);
        return out;
    }

    public final void unmarshall(ByteBuffer in) {
        try {
            this.appId = in.getInt();
            this.bindType = in.getShort();
            this.key = ProtoCodec.l(in);
            this.passwd = ProtoCodec.l(in);
            this.seqId = in.getInt();
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    public final int size() {
        // size replaces key with the result of ProtoCodec.v before measuring it, so calling size
        // changes the field, and a later marshall writes that replaced value.
        this.key = ProtoCodec.v(this.key);
        // The 10 counts appId (4), bindType (2) and seqId (4).
        int i = ProtoCodec.z(this.key) + 10;
        return ProtoCodec.z(this.passwd) + i;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int _seq) {
        this.seqId = _seq;
    }

    public final int uri() {
        return URI;
    }

    // Throws the given exception without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

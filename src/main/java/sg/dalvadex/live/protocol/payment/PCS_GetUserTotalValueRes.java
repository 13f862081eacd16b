/*
 * Carries a total value for a uid and type, together with a result code and an optional trailing
 * string. marshall and unmarshall share one layout of four ints, a long and a ProtoCodec string.
 * seq and setSeq read and write the sequence id, which is the first field on the wire.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUserTotalValueRes implements IProtocol {
    public static final int URI = 755849;
    public int rescode;
    public int seqId;
    public String svip_privilege_hide_beans;
    public int type;
    public int uid;
    public long value;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.type);
        byteBuffer.putLong(this.value);
        byteBuffer.putInt(this.rescode);
        ProtoCodec.writeString(byteBuffer, this.svip_privilege_hide_beans);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 24 bytes are the fixed fields: seqId, uid, type and rescode at 4 bytes each, plus
        // the 8-byte value.
        return 24 + ProtoCodec.stringSize(this.svip_privilege_hide_beans);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetUserTotalValueRes{seqId=");
        sb.append(this.seqId);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", rescode=");
        sb.append(this.rescode);
        sb.append(", svip_privilege_hide_beans='");
        return BuilderUtils.appendBoth(sb, this.svip_privilege_hide_beans, "'}");
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.seqId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.type = byteBuffer.getInt();
            this.value = byteBuffer.getLong();
            this.rescode = byteBuffer.getInt();
            // The trailing string is optional on input. When the buffer ends after the fixed 24
            // bytes, reading it is skipped and svip_privilege_hide_beans keeps its previous value,
            // which is null on a fresh object. marshall always writes it.
            if (byteBuffer.hasRemaining()) {
                this.svip_privilege_hide_beans = ProtoCodec.readString(byteBuffer);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int uri() {
        return URI;
    }
}

/*
 * Response packet to the stats request: a sequence id and a one-byte result code, encoded as 5
 * bytes. marshall, unmarshall and size share that fixed layout.
 */
package sg.cymeza.voicechat.liboverwall;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AntiBanStatRes implements IProtocol {

    public final static int URI = 0xbfb01;
    public int seqId;
    /**
     * Single signed byte; the meaning of its values is not defined here.
     */
    public byte resCode;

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
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(seqId);
        buf.put(resCode);
        return buf;
    }

    @Override
    public final int size() {
        // The int seqId (4 bytes) plus the byte resCode (1 byte).
        return 4 + 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_AntiBanStatRes").append("{");
        sb.append("seqId=").append(seqId);
        sb.append(",resCode=");
        return CrashReportCallbacks.appendAndClose(sb, resCode, "}");
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            seqId = buf.getInt();
            resCode = buf.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}

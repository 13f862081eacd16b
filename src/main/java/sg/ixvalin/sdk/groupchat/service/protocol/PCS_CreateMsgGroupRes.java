/*
 * Fixed-width reply record that begins with the same four fields as PCS_CreateMsgGroupReq, in the
 * same order and widths (appid, seq, owner, fromseqid). It then adds a long sessionid and a short
 * rescode. With no strings or collections, every instance marshals to exactly 30 bytes.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CreateMsgGroupRes
        implements IProtocol {

    public int appid;

    public int seq;

    public int owner;

    public long fromseqid;

    public long sessionid;

    public short rescode;

    @Override
    public final int uri() {
        // Constant identifier; it is not among the bytes marshall writes.
        return 0xC9A0;
    }


    @Override
    public final int seq() {
        return seq;
    }

    @Override
    public final void setSeq(int seq) {
        this.seq = seq;
    }


    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appid);
        buffer.putInt(seq);
        buffer.putInt(owner);
        buffer.putLong(fromseqid);
        buffer.putLong(sessionid);
        // rescode is written as 2 bytes, which puts it last on the wire and matches the final
        // getShort in unmarshall.
        buffer.putShort(rescode);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for appid
        totalSize += 4;// for seq
        totalSize += 4;// for owner
        totalSize += 8;// for fromseqid
        totalSize += 8;// for sessionid
        totalSize += 2;// for rescode

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("appid=").append(appid);
        strBuilder.append(", seq=").append(seq & 0x00000000FFFFFFFFL);
        strBuilder.append(", owner=").append(owner & 0x00000000FFFFFFFFL);
        strBuilder.append(", fromseqid=").append(fromseqid);
        strBuilder.append(", sessionid=").append(sessionid);
        strBuilder.append(", rescode=").append(rescode);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // Needs 30 remaining bytes. With 28, the read fails only at rescode, leaving the first
        // five fields already updated.
        try {
            appid = buffer.getInt();
            seq = buffer.getInt();
            owner = buffer.getInt();
            fromseqid = buffer.getLong();
            sessionid = buffer.getLong();
            rescode = buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

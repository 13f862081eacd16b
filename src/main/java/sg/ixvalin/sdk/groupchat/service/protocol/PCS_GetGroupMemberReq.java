/*
 * Fixed-width message of 41 bytes: three ints (appid, seq, fromuid), a long sessionid, a
 * single-byte reqtype, two longs (lastseq, baseseq) and a trailing int grouptype. marshall and
 * unmarshall use this exact order. seq and setSeq share the field that is written second, and size
 * returns the constant length.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGroupMemberReq
        implements IProtocol {

    public int appid;

    public int seq;

    public int fromuid;

    public long sessionid;

    /**
     * Written and read as one byte, so the value is limited to -128..127. toString prints it
     * signed, unlike seq and fromuid.
     */
    public byte reqtype;

    public long lastseq;

    public long baseseq;

    public int grouptype;

    @Override
    public final int uri() {
        // Fixed identifier; marshall does not write it.
        return 0xD0A0;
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
        buffer.putInt(fromuid);
        buffer.putLong(sessionid);
        // The single byte shifts every later field. Measured from the start of the message,
        // lastseq begins at byte 21, baseseq at 29 and grouptype at 37, ending at 41.
        buffer.put(reqtype);
        buffer.putLong(lastseq);
        buffer.putLong(baseseq);
        buffer.putInt(grouptype);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for appid
        totalSize += 4;// for seq
        totalSize += 4;// for fromuid
        totalSize += 8;// for sessionid
        totalSize += 1;// for reqtype
        totalSize += 8;// for lastseq
        totalSize += 8;// for baseseq
        totalSize += 4;// for grouptype

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("appid=").append(appid);
        strBuilder.append(", seq=").append(seq & 0x00000000FFFFFFFFL);
        strBuilder.append(", fromuid=").append(fromuid & 0x00000000FFFFFFFFL);
        strBuilder.append(", sessionid=").append(sessionid);
        strBuilder.append(", reqtype=").append(reqtype);
        strBuilder.append(", lastseq=").append(lastseq);
        strBuilder.append(", baseseq=").append(baseseq);
        strBuilder.append(", grouptype=").append(grouptype);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // A buffer that ends before byte 41 raises InvalidProtocolData. For example, 29 remaining
        // bytes update everything through lastseq and leave baseseq and grouptype unchanged.
        try {
            appid = buffer.getInt();
            seq = buffer.getInt();
            fromuid = buffer.getInt();
            sessionid = buffer.getLong();
            reqtype = buffer.get();
            lastseq = buffer.getLong();
            baseseq = buffer.getLong();
            grouptype = buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

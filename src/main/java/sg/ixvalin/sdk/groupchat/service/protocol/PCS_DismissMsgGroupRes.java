/*
 * Fixed-width record with the four fields of PCS_DismissMsgGroup (appid, seq, fromuid, sessionid)
 * in the same order, followed by a short rescode, 22 bytes in total. marshall and unmarshall
 * mirror each other, and size gives the constant length.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_DismissMsgGroupRes
        implements IProtocol {

    public int appid;

    public int seq;

    public int fromuid;

    public long sessionid;

    public short rescode;

    @Override
    public final int uri() {
        // Constant identifier, not part of the marshalled bytes.
        return 0xCBA0;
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
        buffer.putShort(rescode);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for appid
        totalSize += 4;// for seq
        totalSize += 4;// for fromuid
        totalSize += 8;// for sessionid
        totalSize += 2;// for rescode

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("appid=").append(appid);
        strBuilder.append(", seq=").append(seq & 0x00000000FFFFFFFFL);
        // seq and fromuid are masked to unsigned for printing. rescode, a short, is printed
        // signed.
        strBuilder.append(", fromuid=").append(fromuid & 0x00000000FFFFFFFFL);
        strBuilder.append(", sessionid=").append(sessionid);
        strBuilder.append(", rescode=").append(rescode);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // With only 20 bytes left, everything but rescode is read before InvalidProtocolData is
        // raised, so those four fields are already overwritten.
        try {
            appid = buffer.getInt();
            seq = buffer.getInt();
            fromuid = buffer.getInt();
            sessionid = buffer.getLong();
            rescode = buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

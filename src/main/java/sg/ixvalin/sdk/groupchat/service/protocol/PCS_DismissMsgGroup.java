/*
 * Fixed-width message of three ints and one long (appid, seq, fromuid, sessionid), 20 bytes in
 * total. PCS_DismissMsgGroupRes uses the same four fields in the same order and appends a short
 * rescode. seq and setSeq share the field that marshall writes second.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_DismissMsgGroup
        implements IProtocol {

    public int appid;

    public int seq;

    public int fromuid;

    public long sessionid;

    @Override
    public final int uri() {
        // Fixed identifier, not written by marshall.
        return 0xCAA0;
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
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for appid
        totalSize += 4;// for seq
        totalSize += 4;// for fromuid
        totalSize += 8;// for sessionid

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("appid=").append(appid);
        strBuilder.append(", seq=").append(seq & 0x00000000FFFFFFFFL);
        // fromuid and seq are printed unsigned, so -1 appears as 4294967295. appid is printed
        // signed.
        strBuilder.append(", fromuid=").append(fromuid & 0x00000000FFFFFFFFL);
        strBuilder.append(", sessionid=").append(sessionid);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // A buffer with fewer than 20 bytes left raises InvalidProtocolData. Fields read before
        // the shortfall keep their new values.
        try {
            appid = buffer.getInt();
            seq = buffer.getInt();
            fromuid = buffer.getInt();
            sessionid = buffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

/*
 * Decode-only protocol message for an online push notification: unmarshall fills the public fields
 * from a buffer, while size and marshall throw UnsupportedOperationException. seq and setSeq read
 * and write seqId, the same field that unmarshall overwrites.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CommonOnlinePushNotify
implements IProtocol
{
    public static final int URI = 528151;

    public int appId;

    public int seqId;

    public int routeId;

    public byte[] content;

    public int msgType;

    public byte signType;


    public final int seq()
    {
        return seqId;
    }

    public final void setSeq(int seq)
    {
        this.seqId = seq;
    }

    public final int uri()
    {
        return URI;
    }

    public final int size()
    {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotify unsupport size.");
    }

    public final ByteBuffer marshall(ByteBuffer buff)
    {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotify unsupport marshall.");
    }

    /**
     * Fields are read in a fixed order: appId, seqId, routeId, content through
     * ProtoCodec.unMarshallBytes, then msgType. A buffer too short for any of these raises
     * InvalidProtocolData wrapping the underflow.
     */
    public final void unmarshall(ByteBuffer buff)
    {
        try
        {
            appId = buff.getInt();
            seqId = buff.getInt();
            routeId = buff.getInt();
            content = ProtoCodec.unMarshallBytes(buff);
            msgType = buff.getInt();
            // the sign type byte is optional; -1 when absent
            if (buff.remaining() > 0)
            {
                signType = buff.get();
            }
            else
            {
                signType = -1;
            }

        }
        catch (BufferUnderflowException e)
        {
            throw new InvalidProtocolData(e);
        }
    }

    public final String toString()
    {
        String info = "appId=" + appId + ", ";
        // seqId and routeId are masked with 0xFFFFFFFF so they print as unsigned; for example, a
        // seqId of -1 prints as 4294967295.
        info += "seqId=" + (seqId & 0xFFFFFFFFL) + ", ";
        info += "routeId=" + (routeId & 0xFFFFFFFFL) + ", ";
        info += "msgType=" + msgType + ", ";
        info += "signType=" + signType;
        return info;
    }
}

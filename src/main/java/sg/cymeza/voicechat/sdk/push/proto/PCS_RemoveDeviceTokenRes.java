/*
 * Decode-only reply: unmarshall reads resCode and then seqId as ints, reporting a short buffer as
 * InvalidProtocolData. size and marshall throw.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RemoveDeviceTokenRes
    implements IProtocol
{

    public static final int URI = 138525;

    public int seqId;

    public int resCode;

    public PCS_RemoveDeviceTokenRes()
    {
    }

    @Override
    public final int uri()
    {
        return URI;
    }

    @Override
    public final int size()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int seq()
    {
        return seqId;
    }

    @Override
    public final void setSeq(int seq)
    {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buff)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer buff)
    {
        try
        {
            // resCode is read before seqId, so the result code sits first on the wire.
            resCode = buff.getInt();
            seqId = buff.getInt();
        }
        catch (BufferUnderflowException e)
        {
            throw new InvalidProtocolData(e);
        }
    }
}

/*
 * Encode-only request of three ints, 12 bytes as size reports; unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_RemoveDeviceToken implements IProtocol
{

    public static final int URI = 138269;

    public int appId;

    public int seqId;

    public int uid;

    public PCS_RemoveDeviceToken()
    {
    }


    public final int uri()
    {
        return URI;
    }

    public final int size()
    {
        return 4 + 4 + 4;
    }

    public final int seq()
    {
        return seqId;
    }

    public final void setSeq(int seq)
    {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buff)
    {
        // uid is written before appId, unlike PCS_RemoveMultiTokenReq; the order here is the wire
        // order.
        buff.putInt(uid);
        buff.putInt(appId);
        buff.putInt(seqId);
        return buff;
    }

    @Override
    public final void unmarshall(ByteBuffer buff)
    {
        throw new UnsupportedOperationException();
    }
}

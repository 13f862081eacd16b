/*
 * Decode-only reply of four ints, read by unmarshall in the order appId, seqId, uid, resCode.
 * marshall throws, while size still reports 16 bytes.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_RemoveMultiTokenRes implements  IProtocol
{
    private static final int URI = 564004;
    
    /**
     * Package-private fields, readable only from within this package.
     */
    int appId;
    int seqId;
    int uid;
    int resCode;

    public PCS_RemoveMultiTokenRes()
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
        return 4 + 4 + 4 + 4;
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
        throw new UnsupportedOperationException("PCS_RemoveMultiTokenRes not support marshall");
    }

    /**
     * Unlike PCS_RemoveDeviceTokenRes, an underflow is not wrapped, so BufferUnderflowException
     * reaches the caller.
     */
    @Override
    public final void unmarshall(ByteBuffer buff)
    {
        this.appId = buff.getInt();
        this.seqId = buff.getInt();
        this.uid = buff.getInt();
        this.resCode = buff.getInt();
    }
}

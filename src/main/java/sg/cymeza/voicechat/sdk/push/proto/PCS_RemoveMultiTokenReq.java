/*
 * Encode-only request with private fields: appId and uid are set only through the static setters
 * and seqId through setSeq. marshall writes appId, seqId, uid and a fixed int 1, which is 16 bytes
 * as size reports. unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_RemoveMultiTokenReq implements IProtocol
{
    private static final int URI = 563748;

    private int appId;
    private int seqId;
    private int uid;

    /**
     * Static setter that writes into the given instance; passing null for remove throws
     * NullPointerException.
     */
    public static void setUid(PCS_RemoveMultiTokenReq remove, int uid)
    {
        remove.uid = uid;
    }

    public static void setAppId(PCS_RemoveMultiTokenReq remove, int appId)
    {
        remove.appId = appId;
    }

    public PCS_RemoveMultiTokenReq()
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
        buff.putInt(appId);
        buff.putInt(seqId);
        buff.putInt(uid);
        // A constant fourth int with no field behind it; it is counted in the 16 bytes that size
        // reports.
        buff.putInt(1);

        return buff;
    }

    @Override
    public final void unmarshall(ByteBuffer buff)
    {
        throw new UnsupportedOperationException("PCS_RemoveMultiTokenReq not support unmarshall");
    }
}

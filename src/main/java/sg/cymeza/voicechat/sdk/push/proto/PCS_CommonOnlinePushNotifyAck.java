/*
 * Encode-only acknowledgement for an online push: marshall writes the six fields and size reports
 * their fixed byte count, while unmarshall throws UnsupportedOperationException.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_CommonOnlinePushNotifyAck
implements IProtocol
{
    public static final int URI = 528407;
    public int appId;

    public int seqId;

    public int routeId;

    public int uid;

    public long msgId;

    public int recvTime;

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
        // Five ints and one long give 4+4+4+4+8+4 = 28 bytes, matching the puts in marshall in
        // count and width.
        int realSize = 4 + 4 + 4 + 4 + 8 + 4;
        return realSize;
    }

    /**
     * Writes at the buffer's current position; a buffer with fewer than size() bytes left makes a
     * put throw BufferOverflowException.
     */
    public final ByteBuffer marshall(ByteBuffer buff)
    {
        buff.putInt(appId);
        buff.putInt(seqId);
        buff.putInt(routeId);
        buff.putInt(uid);
        buff.putLong(msgId);
        buff.putInt(recvTime);
        return buff;
    }

    public final void unmarshall(ByteBuffer buff)
    {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotifyAck unsupport unmarshall.");
    }

    public final String toString()
    {
        // appId and routeId are left out of the text.
        String info = "";

        info += "seqId=" + (seqId & 0xFFFFFFFFL) + ", ";
        info += "uid=" + (uid & 0xFFFFFFFFL) + ", ";
        info += "msgId=" + msgId + ", ";
        info += "recvTime=" + recvTime;
        return info;
    }

}

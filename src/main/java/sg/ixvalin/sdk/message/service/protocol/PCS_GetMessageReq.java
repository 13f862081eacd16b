/*
 * Request for messages of one service type. reqType chooses new messages or, with
 * REQ_TYPE_LOST_MSG, history, and lastMsgSeq gives the largest sequence held locally. The encoded
 * form is always 32 bytes. appId, version and reqkey come last and are optional on read, so a
 * shorter buffer still decodes with them left at 0.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMessageReq implements IProtocol
{
    public static final String TAG = "PCS_GetMessageReq";

    public static final int URI = 21152;

    public static final byte REQ_TYPE_NEW_MSG = 1;

    //历史消息
    public static final byte REQ_TYPE_LOST_MSG = 2;

    public int appId;
    public int uid;
    public int seq;
    public byte serviceType;//请求会话类型
    public byte reqType;//请求的消息类型
    public long lastMsgSeq;//本地该类型的最大的seq
    public byte count;

    public byte version;
    public long reqkey;

    @Override
    public final int uri()
    {
        return URI;
    }

    @Override
    public final int seq()
    {
        return this.seq;
    }

    @Override
    public final void setSeq(int seq)
    {
        this.seq = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out)
    {
        // The wire order differs from the declaration order: uid and seq come first, and appId
        // follows count.
        out.putInt(this.uid);
        out.putInt(this.seq);
        out.put(this.serviceType);
        out.put(this.reqType);
        out.putLong(this.lastMsgSeq);
        out.put(count);
        out.putInt(this.appId);
        out.put(this.version);
        out.putLong(this.reqkey);
        return out;
    }

    @Override
    public final int size()
    {
        // Always 32: uid 4, seq 4, serviceType 1, reqType 1, lastMsgSeq 8, count 1, appId 4,
        // version 1, reqkey 8.
        return 32;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData
    {
        try
        {
            uid =in.getInt();
            seq =in.getInt();
            serviceType = in.get();
            reqType = in.get();
            lastMsgSeq = in.getLong();
            count = in.get();

            // Each trailing field is read only when its full width remains. A 19-byte body holding
            // only the required part leaves appId, version and reqkey at 0.
            if (in.remaining() >= 4) {
                appId = in.getInt();
            }
            if (in.remaining() >= 1) {
                version = in.get();
            }
            if (in.remaining() >= 8) {
                reqkey = in.getLong();
            }
        }
        catch (BufferUnderflowException ex)
        {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString()
    {
        // uid and seq are masked so they print as unsigned 32-bit values.
        return "appId="+this.appId+
               ", uid="+(this.uid&0xFFFFFFFFL)+
                ", seq="+(this.seq&0xFFFFFFFFL)+
                ", serviceType="+this.serviceType+
               ", reqType="+this.reqType+
               ", lastMsgSeq="+lastMsgSeq+
               ", count=" + count+
               ", version = " + version +
               ", reqkey = " + reqkey;
    }
}

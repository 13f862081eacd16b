/*
 * Carries a result code and a list of Message entries for one uid, seq and service type, followed
 * by appId and reqkey. The list sits between the fixed header and those two trailing fields. The
 * trailing fields are optional on read, so a body that ends after the list still decodes. toString
 * prints a compact summary of each message through Message.describe.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMessageRes implements IProtocol
{
    public static final String TAG = "PCS_GetMessageRes";

    public static final int URI = 21408;
    public int appId;
    public int uid;
    public int seq;
    public byte serviceType;
    public short resCode;
    public Vector<Message> messages= new Vector<Message>();
    public long reqkey;

    @Override
    public final int uri()
    {
        return URI;
    }
    @Override
    public final int seq()
    {
        return seq;
    }
    @Override
    public final void setSeq(int seq)
    {
        this.seq = seq;
    }
    @Override
    public final ByteBuffer marshall(ByteBuffer out)
    {
        out.putInt(uid);
        out.putInt(seq);
        out.put(serviceType);
        out.putShort(resCode);
        ProtoCodec.marshallCollection(out, messages, Message.class);
        out.putInt(this.appId);
        out.putLong(this.reqkey);
        return out;
    }

    @Override
    public final int size()
    {
        // 23 fixed bytes (uid 4, seq 4, serviceType 1, resCode 2, appId 4, reqkey 8), plus the
        // encoded list.
        return ProtoCodec.calcCollectionSize(messages) + 23;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData
    {
        try {
            uid = in.getInt();
            seq = in.getInt();
            serviceType = in.get();
            resCode = in.getShort();
            ProtoCodec.unmarshallCollection(in, messages, Message.class);
            // appId and reqkey are each read only when enough bytes remain, so a body ending after
            // the list keeps both at 0.
            if (in.remaining() >= 4) {
                appId = in.getInt();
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
        StringBuffer sb = new StringBuffer();
        sb.append("appId=").append(this.appId);
        sb.append(", uid=").append(this.uid&0xFFFFFFFFL)
        .append(", seq=").append(this.seq&0xFFFFFFFFL)
                .append(", serviceType=").append(this.serviceType)
        .append(", resCode=").append(this.resCode);
        sb.append(", reqkey=" + reqkey);

        // The output ends with a nested pair of brackets: messages[size=N, detail[...]].
        sb.append(", messages[");
        
        sb.append("size="+messages.size());
        sb.append(", detail[");
        for(Message m: messages)
        {
            sb.append("{");
            sb.append(m.describe());
            sb.append("},");
        }
        
        // Removes the comma after the last entry. With two messages the tail reads {..},{..}]],
        // and with none it reads detail[]].
        if(!messages.isEmpty()) sb.deleteCharAt(sb.length()-1);
        sb.append("]]");
        return sb.toString();
    }
}

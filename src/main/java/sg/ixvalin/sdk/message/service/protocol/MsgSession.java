/*
 * Names one target session of a batch send by its send sequence id, session id, chat type and an
 * addition byte, plus a string map of extra values. PCS_BatchMessageFromUser holds a list of these
 * in msgSessions. marshall and unmarshall use the same order, with the map last.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class MsgSession implements Marshallable
{
    public static int URI;

    public long   sendSeqid;
    public long   sessionid;
    public byte      chatType;
    public byte      addition;
    public Map<String,String>   others = new HashMap<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out)
    {
        out.putLong(this.sendSeqid);
        out.putLong(this.sessionid);
        out.put(this.chatType);
        out.put(this.addition);
        ProtoCodec.marshallMap(out, this.others, String.class);
        return out;
    }
    
    @Override
    public final int size()
    {
        // 18 fixed bytes: two longs (16) plus the chatType and addition bytes, then the map's
        // encoded size.
        return 18 + ProtoCodec.calcMapSize(this.others);
    }
    
    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData
    {
        try
        {
            this.sendSeqid = in.getLong();
            this.sessionid = in.getLong();
            this.chatType = in.get();
            this.addition = in.get();
            // The map is optional. A buffer that ends after addition leaves others unchanged.
            if ( in.hasRemaining() )
                ProtoCodec.unmarshallMap(in, this.others, String.class, String.class);
        }
        catch (BufferUnderflowException ex)
        {
            throw new InvalidProtocolData(ex);  
        }
    }


    @Override
    public final String toString() {
        return "MsgSession, sendSeqid is "+sendSeqid +
        		" sessionid is "+sessionid +
        		" chatType is "+chatType +
        		" addition is "+addition +
        		" other is "+others;
    }
}

/*
 * Carries a group-list request: sender and app ids, a starting timeline value, a count, a version
 * and a set of group types to ask for. Fields go on the wire in declaration order, with the set
 * written last as a ProtoCodec collection. size adds up the same pieces.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMsgGrouplistReq implements IProtocol {
    public int appid;
    public int seq;
    public int fromuid;
    public long basetimeline;
    public int count;
    public int version;
    /**
     * LinkedHashSet drops duplicate types and keeps insertion order, so the wire order matches the
     * order in which they were added.
     */
    public Set<Integer> grouptypes = new LinkedHashSet<Integer>();

    @Override
    public final int uri()
    {
        return 52384;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf)
    {
        buf.putInt(appid);
        buf.putInt(seq);
        buf.putInt(fromuid);
        buf.putLong(basetimeline);
        buf.putInt(count);
        buf.putInt(version);
        ProtoCodec.marshallCollection(buf, grouptypes, Integer.class);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData
    {
        try
        {
            appid = buf.getInt();
            seq = buf.getInt();
            fromuid = buf.getInt();
            basetimeline = buf.getLong();
            count = buf.getInt();
            version = buf.getInt();
            // The set is the last field; an underflow inside it is wrapped in InvalidProtocolData
            // just like one in the fixed fields.
            ProtoCodec.unmarshallCollection(buf, grouptypes, Integer.class);

        }
        catch (BufferUnderflowException e)
        {
            throw new InvalidProtocolData(e);
        }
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
    public final int size()
    {
        int sz = 0;
        // 28 fixed bytes: three ints, basetimeline (8), count and version, followed by the framed
        // set.
        sz += 4+4+4+8+4+4+ProtoCodec.collectionSize(grouptypes);
        return sz;
    }
    
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid=").append(appid);
		sb.append(", seq=").append(seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(fromuid & 0xFFFFFFFFL);
		sb.append(", basetimeline=").append(basetimeline);
		sb.append(", count=").append(count);
		sb.append(", version=").append(version);	
		sb.append(", grouptypes=[");
		for(Integer map : grouptypes){
			sb.append(map).append(",");
		} 
		if(!grouptypes.isEmpty()){
			// Removes the trailing comma; guarded so an empty set yields "grouptypes=[]".
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]");
		return sb.toString();
	}

}

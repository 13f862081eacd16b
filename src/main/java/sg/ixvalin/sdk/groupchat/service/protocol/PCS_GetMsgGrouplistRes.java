/*
 * Encodes and decodes a group-list reply: a short header with a result code, followed by a list of
 * MsgGroupInfo entries and a set of group types. unmarshall reads the group-type set only when
 * bytes remain after the sessions, so a reply without it still decodes. marshall and size always
 * include the set.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMsgGrouplistRes implements IProtocol {
    public int appid;
    public int seq;
    public int fromuid;
    public short rescode;
    /**
     * Created in the constructor, so it is never null on a new instance and unmarshall can fill it
     * directly.
     */
    public Vector<MsgGroupInfo> sessions;
    public Set<Integer> grouptypes = new LinkedHashSet<Integer>();
    
    public PCS_GetMsgGrouplistRes()
    {
        sessions = new Vector<MsgGroupInfo>();
    }

    @Override
    public final int uri()
    {
        return 52640;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf)
    {
        buf.putInt(appid);
        buf.putInt(seq);
        buf.putInt(fromuid);
        buf.putShort(rescode);
        ProtoCodec.marshallCollection(buf, sessions, MsgGroupInfo.class);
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
            rescode = buf.getShort();
            ProtoCodec.unmarshallCollection(buf, sessions, MsgGroupInfo.class);
            // With nothing left after sessions, grouptypes stays as it was, which is empty for a
            // new object.
            if(buf.hasRemaining()){
                ProtoCodec.unmarshallCollection(buf, grouptypes, Integer.class);
            }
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
        // 14 = appid, seq, fromuid (12) + rescode (2).
        int sz = 14;
        sz += ProtoCodec.collectionSize(sessions);
        sz += ProtoCodec.collectionSize(grouptypes);
         return sz;
    }
    
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid=").append(appid);
		sb.append(", seq=").append(seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(fromuid & 0xFFFFFFFFL);
		sb.append(", rescode=").append(rescode);
		sb.append(", sessions:[");
		for(MsgGroupInfo map : sessions){
			sb.append("{").append(map.toString()).append("},");
		} 
		// Removes the comma after the last session; skipped when the list is empty so the bracket
		// stays.
		if(!sessions.isEmpty()){
			sb.deleteCharAt(sb.length()-1);
		}
		// Closes the sessions list and opens grouptypes in one append.
		sb.append("], grouptypes:[");
        for(Integer grouptype:grouptypes)
        {
            sb.append(grouptype).append(",");
        }
        if(!grouptypes.isEmpty()){
            sb.deleteCharAt(sb.length()-1);
        }
		sb.append("]");
		return sb.toString();
	}
}

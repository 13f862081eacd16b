/*
 * Encodes and decodes a group-member reply as a fixed-order binary record. It holds a header of
 * three ints, a session id, a result code, two one-byte flags and two longs, then the joined and
 * departed member lists, then a map from int id to string attributes. marshall and unmarshall walk
 * the fields in the same order. size must add up to exactly what marshall writes, so a caller can
 * size the buffer first. The member lists and inner maps go through ProtoCodec, while the outer
 * map is framed by hand as a count followed by key and inner-map pairs.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGroupMemberRes implements IProtocol {
	public int appid;
	public int seq;
	public int fromuid;
	public long sessionid;
	public short rescode;
	public byte updatetype;
	public byte cursorflag;
	public long lastseq;
	public long baseseq;
	/**
	 * unmarshall fills jionmember and outmember in place, so both start as empty lists rather than
	 * null.
	 */
	public List<GroupMemberInfo> jionmember = new ArrayList<GroupMemberInfo>();
	public List<GroupMemberInfo> outmember = new ArrayList<GroupMemberInfo>();
	/**
	 * Keyed by an int read off the wire; a repeated key in one message replaces the earlier inner
	 * map through put.
	 */
	public Map<Integer, Map<String, String>> memberInfos = new HashMap<Integer, Map<String, String>>();
	public static int URI = 53664;
	public final static String MEMBER_TYPE_ROLE = "role_type";
	public final static int UPDATE_TYPE_INCREMENT = 0;
	public final static int UPDATE_TYPE_FULL = 1;
	/**
	 * Candidate values for updatetype; the field is a signed byte, so -1 fits it as well as 0 and
	 * 1.
	 */
	public final static int UPDATE_TYPE_UNKNOWN = -1;
	
	@Override
	public final ByteBuffer marshall(ByteBuffer buf) {
		buf.putInt(appid);
		buf.putInt(seq);
		buf.putInt(fromuid);		
		buf.putLong(sessionid);
		buf.putShort(rescode);
		buf.put(updatetype);
		buf.put(cursorflag);
		buf.putLong(lastseq);
		buf.putLong(baseseq);
		ProtoCodec.marshallCollection(buf , jionmember, GroupMemberInfo.class);
		ProtoCodec.marshallCollection(buf , outmember, GroupMemberInfo.class);
		// Null and empty both produce a count of 0 with no entries, which unmarshall reads back as
		// an empty map.
		if(this.memberInfos == null || this.memberInfos.size()== 0){
			buf.putInt(0);
			return buf;
		}
		buf.putInt(this.memberInfos.size());
		for(Map.Entry<Integer, Map<String, String>> entry : this.memberInfos.entrySet()){
			buf.putInt(entry.getKey());
			ProtoCodec.marshallMap(buf, entry.getValue(), String.class);
		}
		
		return buf;
	}

    @Override
    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
		// Only buffer underflow becomes InvalidProtocolData here; the fixed header and both member
		// lists must be complete, or decoding stops.
		try{
			appid = buf.getInt();
			seq = buf.getInt();
			fromuid = buf.getInt();
			sessionid = buf.getLong();
			rescode = buf.getShort();
			updatetype = buf.get();
			cursorflag = buf.get();
			lastseq = buf.getLong();
			baseseq = buf.getLong();
			ProtoCodec.unmarshallCollection(buf, jionmember, GroupMemberInfo.class);
			ProtoCodec.unmarshallCollection(buf, outmember, GroupMemberInfo.class);
		} catch(BufferUnderflowException e){
			throw new InvalidProtocolData(e);
		}
		try{
			// From here on, any exception, including underflow while reading the count, becomes
			// InvalidProtocolData; a negative count just skips the loop.
			int mapsize = buf.getInt();
            for (int i = 0; i < mapsize; ++i) {
                // a broken entry is logged and skipped, the rest is still read
                try {
                    Integer key = buf.getInt();
                    Map<String, String> hashmap = new HashMap<String, String>();
                    ProtoCodec.unmarshallMap(buf, hashmap, String.class, String.class);
                    memberInfos.put(key, hashmap);
                } catch (Exception e) {
                    LogFacade.warn("ProtoHelper", "unmarshal faield", e);
                }
            }
		} catch (Exception e) {
			throw new InvalidProtocolData(e);
		}
	}	
	
	@Override
	public final int seq() {
		return seq;
	}

	@Override
	public final void setSeq(int seq) {
		this.seq = seq;
	}

	@Override
	public final int uri() {
		return URI;
	}
	
	@Override
	public final int size(){
		// 40 = three ints (12) + sessionid (8) + rescode (2) + two flag bytes (2) + lastseq and
		// baseseq (16).
		int sz = 40;
        sz += ProtoCodec.collectionSize(jionmember);
        sz += ProtoCodec.collectionSize(outmember);
        // The memberInfos count is added before the null check because marshall writes it even
        // when the map is null or empty.
        sz += 4;
        if(memberInfos == null){
        	return sz;
        }
        for(Map.Entry<Integer, Map<String, String>> entry : memberInfos.entrySet()){
        	Integer key = entry.getKey();
        	Map<String, String> maps = entry.getValue();
        	// Each entry adds 4 bytes for its int key plus its framed inner map; for example, two
        	// entries add 8 plus both mapSize results.
        	sz += 4;
        	sz += ProtoCodec.mapSize(maps);
        }
        return sz;
	}
	
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("appid=").append(appid);
		// Masking with 0xFFFFFFFFL prints the int as unsigned, so -1 shows as 4294967295.
		sb.append(", seq=").append(seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(fromuid & 0xFFFFFFFFL);			
		sb.append(", sessionid=").append(sessionid);
		sb.append(", rescode=").append(rescode);
		sb.append(", updatetype=").append(updatetype);
		sb.append(", cursorflag=").append(cursorflag);
		sb.append(", lastseq=").append(lastseq);
		sb.append(", baseseq=").append(baseseq);	
		sb.append(", joinmember:[");
		for(GroupMemberInfo map : jionmember){
			sb.append("{").append(map.toString()).append("},");
		} 
		if(!jionmember.isEmpty()){
			// Drops the trailing comma after the last member; skipped on an empty list so the
			// opening bracket is not removed.
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]");
		
		sb.append(", outmember:");
		sb.append("[");
		for(GroupMemberInfo map : outmember){
			sb.append("{").append(map.toString()).append("}");
			sb.append(",");
		} 
		if(!outmember.isEmpty()){
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]");
		
		if(this.memberInfos != null){
			sb.append(", memberInfos:");
			sb.append("[");
			for(Map.Entry<Integer, Map<String, String>> entry : this.memberInfos.entrySet()){
				// Null entries, keys or values are left out of the text instead of causing an
				// exception.
				if(entry == null){
					continue;
				}
				Integer key = entry.getKey();
				Map<String, String> value = entry.getValue();
				if(key == null || value == null){
					continue;
				}
				sb.append("{").append(key).append(":").append(value).append("}");
				sb.append(",");
			}
			sb.append("]");
		}
		
		return sb.toString();
	}
}

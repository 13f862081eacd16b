/*
 * Carries a member-management request: sender, session, a one-byte request type, a set of member
 * ids and a group type. The member set sits between reqtype and grouptype on the wire, so marshall
 * and unmarshall must keep that order. size adds the fixed 25 bytes to the set's framed size.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ManagerMember implements IProtocol {
	
    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    public byte reqtype;
    /**
     * Duplicate ids collapse in the set, and iteration follows insertion order, which is the order
     * in which they are written.
     */
    public Set<Integer> member = new LinkedHashSet<Integer>();
    public int grouptype;

    @Override
    public final int uri() {
        return 54432;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appid);
        buf.putInt(seq);
        buf.putInt(fromuid);
        buf.putLong(sessionid);
        buf.put(reqtype);
        ProtoCodec.marshallCollection(buf, member, Integer.class);
        buf.putInt(grouptype);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
        try {
            appid = buf.getInt();
            seq = buf.getInt();
            fromuid = buf.getInt();
            sessionid = buf.getLong();
            reqtype = buf.get();
            ProtoCodec.unmarshallCollection(buf, member, Integer.class);
            // grouptype follows the variable-length member set, so it can only be read after the
            // whole set has been consumed.
            grouptype = buf.getInt();
        } catch(BufferUnderflowException e) {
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
    public final int size() {
        // 25 = three ints (12) + sessionid (8) + reqtype (1) + grouptype (4).
        int sz = 4*3+8+1+4;
        sz += ProtoCodec.collectionSize(member);
        return sz;
    }
    
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid=").append(appid);
		sb.append(", seq=").append(this.seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(this.fromuid & 0xFFFFFFFFL);
		sb.append(", sessionid=").append(this.sessionid);
		sb.append(", reqtype=").append(this.reqtype);
		sb.append(", member:{");
		for(Integer m : member){
			// Member ids are printed as unsigned, so -2 shows as 4294967294.
			sb.append(m & 0xFFFFFFFFL).append(",");
		}
		if(!member.isEmpty()){
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("}");
		sb.append(", grouptype=").append(this.grouptype);
		return sb.toString();
	}
}

/*
 * Builds a request of five ints, appId, uid, seqId, type and bitFlag, plus the string map
 * clientInfo, under URI. marshall writes all six in that order, and size adds 20 fixed bytes to
 * the map's length. unmarshall reads only the five ints, so clientInfo on a decoded instance keeps
 * whatever it already held.
 */
package sg.dalvadex.live.protocol.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UnBind3rdPartyAccount implements IProtocol {

    public final static int URI = 0xf711d;
	
	public int appId;
	public int seqId;
	public int uid;
	public int type;
	public int bitFlag;
	public Map<String, String> clientInfo = new HashMap<String, String>();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PCS_UnBind3rdPartyAccount{");
		builder.append("appId=").append(appId);
		builder.append(", seqId=").append(seqId);
		// uid is shown unsigned, so -1 prints as 4294967295.
		builder.append(", uid=").append((uid & 0xFFFFFFFFL));
		builder.append(", type=").append(type);
		builder.append(", bitFlag=").append(bitFlag);
		builder.append(", clientInfo=");
		return StringBuilderHelper2.buildString(builder, clientInfo, '}');
	}

	@Override
	public int uri() {
		return URI;
	}

	@Override
	public int seq() {
		return seqId;
	}

	@Override
	public void setSeq(int seq) {
		this.seqId = seq;
	}

	@Override
	public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
            appId = in.getInt();
			uid = in.getInt();
			seqId = in.getInt();
			type = in.getInt();
			bitFlag = in.getInt();
		} catch (BufferUnderflowException e) {
			// A buffer with fewer than 20 bytes left fails here as InvalidProtocolData.
			throw new InvalidProtocolData(e);
		}		
	}

	@Override
	public ByteBuffer marshall(ByteBuffer out) {
		out.putInt(appId);
        out.putInt(uid);
		out.putInt(seqId);
		out.putInt(type);
		out.putInt(bitFlag);
		ProtoCodec.a(out, clientInfo, String.class);
		return out;
	}

	@Override
	public int size() {
		int sz = 0;
		// Five 4-byte ints (appId, uid, seqId, type and bitFlag) make 5 x 4 = 20 bytes.
		sz += 20;
		sz += ProtoCodec.x(clientInfo);
		return sz;
	}
}

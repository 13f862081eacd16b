/*
 * Carries a request made of four ids, two strings and a string map, encoded to and decoded from a
 * ByteBuffer under URI. marshall and unmarshall use one field order: appId, uid, seqId, type,
 * token, extraData, clientInfo. size sums the lengths of those same fields, so changing any one of
 * the three methods means changing the other two.
 */
package sg.dalvadex.live.protocol.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.MapFormatter;

/**
 * This class implements a protocol class named Bind3rdPartyAccount.
 *
 */
public class PCS_Bind3rdPartyAccount implements IProtocol {

    public final static int URI = 0xf6f1d;
	
	public int appId;
	public int seqId;
	public int uid;
    public int type;
	public String token;
	public String extraData;
	public Map<String, String> clientInfo = new HashMap<String, String>();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PCS_Bind3rdPartyAccount{");
		builder.append("appId=").append(appId);
		builder.append(", seqId=").append(seqId);
		// Masking widens uid to its unsigned value, so a uid of -1 prints as 4294967295.
		builder.append(", uid=").append((uid & 0xFFFFFFFFL));
		builder.append(", type=").append(type);
		builder.append(", token='").append(token);
		builder.append("', extraData='").append(extraData);		
		builder.append("', clientInfo='");
		return MapFormatter.z(builder, clientInfo, "'}");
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
            token = ProtoCodec.l(in);
            extraData = ProtoCodec.l(in);
            // clientInfo is read only when bytes remain after extraData, so a message that ends
            // there still decodes and leaves the map as it was.
            if (in.hasRemaining())
            	ProtoCodec.i(in, clientInfo, String.class, String.class);
		} catch (BufferUnderflowException e) {
			// Any short read becomes InvalidProtocolData, with the underflow as its cause.
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public ByteBuffer marshall(ByteBuffer out) {
		out.putInt(appId);
        out.putInt(uid);
		out.putInt(seqId);
		out.putInt(type);
        ProtoCodec.b(out, token);
        ProtoCodec.b(out, extraData);
		ProtoCodec.a(out, clientInfo, String.class);
		return out;
	}

	@Override
	public int size() {
		int sz = 0;
        sz += ProtoCodec.z(token);
        sz += ProtoCodec.z(extraData);
		sz += 16;// appId +uid + seqId + type
		sz += ProtoCodec.x(clientInfo);
		return sz;
	}
}

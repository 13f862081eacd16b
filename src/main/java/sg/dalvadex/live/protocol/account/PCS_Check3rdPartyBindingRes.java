/*
 * Decodes a reply holding four ints, appid, uid, seqId and resCode, followed by a map with Integer
 * keys and String values. marshall and size throw UnsupportedOperationException, so the class is
 * decode-only.
 */
package sg.dalvadex.live.protocol.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_Check3rdPartyBindingRes implements IProtocol {

    public final static int URI = 0xf741d;
	
	public int appid;
	public int uid;
	public int seqId;
	public int resCode;
	/**
	 * unmarshall fills this map after the four ints. It starts empty and is not cleared before
	 * decoding.
	 */
	public HashMap<Integer, String> bind_type_set = new HashMap<Integer, String>();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PCS_Check3rdPartyBindingRes{");
		builder.append("appid=").append(appid);
		builder.append(", uid=").append((uid & 0xFFFFFFFFL));
		builder.append(", seqId=").append(seqId);
		builder.append(", resCode=").append(resCode);
		// The map is appended through its own toString, while uid just above is masked to print
		// unsigned.
		builder.append(", bind_type_set=").append(bind_type_set);
		builder.append('}');
		return builder.toString();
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
            appid = in.getInt();
			uid = in.getInt();
			seqId = in.getInt();
			resCode = in.getInt();
			ProtoCodec.i(in, bind_type_set, Integer.class, String.class);
		} catch (BufferUnderflowException e) {
			// An underflow while reading either the ints or the map surfaces as
			// InvalidProtocolData.
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public ByteBuffer marshall(ByteBuffer out) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int size() {
		throw new UnsupportedOperationException();
	}
}

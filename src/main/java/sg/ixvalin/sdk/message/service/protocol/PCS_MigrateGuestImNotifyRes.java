/*
 * Encodes and decodes the reply to the guest migration request as seqId, then resCode, then a
 * string map. marshall, unmarshall and size() follow that same layout. seqId doubles as the
 * IProtocol sequence through seq() and setSeq.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MigrateGuestImNotifyRes implements IProtocol {
	public static int URI = 0x3F121D;

	@Override
	public final int uri() {
		return URI;
	}

	public int seqId;
	public int resCode;
	/**
	 * reserve starts as an empty map, so an unset reply still encodes a map instead of failing on
	 * null.
	 */
	public Map<String, String> reserve = new HashMap<String, String>();

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(resCode);
		ProtoCodec.putMap(bb, reserve, String.class);
		return bb;
	}

	@Override
	public final int size() {
		// 8 is the two ints, seqId and resCode; the map's encoded length is added from ProtoCodec.
		int size = 8;
		size += ProtoCodec.mapSize(reserve);
		return size;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) throws InvalidProtocolData {
		try {
			seqId = bb.getInt();
			resCode = bb.getInt();
			// The map is decoded into the reserve instance that already exists on this object.
			ProtoCodec.getMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
	
	@Override
	public final int seq() {
		return seqId;
	}
	
	@Override
	public final void setSeq(int seq) {
		this.seqId = seq;
	}
	
	@Override
	public final String toString() {
		// Only seqId and resCode are printed, not the reserve map.
		return "PCS_MigrateGuestImNotifyRes{" +
				"seqId=" + seqId +
				", resCode=" + resCode +
				'}';
	}
}

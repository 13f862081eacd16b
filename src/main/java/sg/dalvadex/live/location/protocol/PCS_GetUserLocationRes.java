/*
 * Reply mapping each uid to a location string, with the header ints uid, appId, seqId and resCode
 * ahead of the map. marshall, unmarshall and size follow that order; unlike the request, decoding
 * does not wrap buffer underflow, so a short buffer lets the raw buffer exception escape.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * 获得用户地址
 *
 */
public class PCS_GetUserLocationRes implements IProtocol {

	public static final int URI = 0x000BAF1D;
	public int uid;
	public int appId;
	public int seqId;
	public int resCode;
	public Map<Integer, String> userLocation = new HashMap<>();

	public PCS_GetUserLocationRes() {
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer output) {
		output.putInt(uid);
		output.putInt(appId);
		output.putInt(seqId);
		output.putInt(resCode);
		ProtoCodec.writeMap(output, userLocation, String.class);
		return output;
	}

	@Override
	public final void unmarshall(ByteBuffer dbis) {
		uid = dbis.getInt();
		appId = dbis.getInt();
		seqId = dbis.getInt();
		resCode = dbis.getInt();
		ProtoCodec.readMap(dbis, userLocation, Integer.class, String.class);
	}

	@Override
	public final int size() {
		// 16 bytes for the four header ints, then the map's encoded length.
		return 4 + 4 + 4 + 4 + ProtoCodec.sizeOfMap(userLocation);
	}

	@Override
	public final String toString() {
		// Only resCode and the map are logged.
		return "resCode:" + resCode +
				" map:" + userLocation.toString();
	}

	@Override
	public final int seq() {
		return seqId;
	}

	@Override
	public final void setSeq(int seq) {
		this.seqId = seq;
	}
}

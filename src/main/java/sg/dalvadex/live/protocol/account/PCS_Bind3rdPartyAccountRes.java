/*
 * Decodes a reply of five 32-bit ints, read in the order appid, uid, seqId, type, resCode.
 * marshall and size both throw UnsupportedOperationException, so an instance can be decoded and
 * printed but never encoded.
 */
package sg.dalvadex.live.protocol.account;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * This class implements a protocol class named Bind3rdPartyAccountRes.
 *
 */
public class PCS_Bind3rdPartyAccountRes implements IProtocol {

    public final static int URI = 0xf701d;

    public final static int RES_SUCCESS = 200;
    public final static int RES_ECONFLICT = 409;
    public final static int RES_EDBERROR = 415;

	public int appid;
	public int uid;
	public int seqId;
    public int type;
	public int resCode;
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PCS_Bind3rdPartyAccountRes{");
		builder.append("appid=").append(appid);
		// uid is printed unsigned, so a stored -2 shows as 4294967294.
		builder.append(", uid=").append((uid & 0xFFFFFFFFL));
		builder.append(", seqId=").append(seqId);
		builder.append(", type=").append(type);
		builder.append(", resCode=");
		return StringKeys.appendLongAndChar(builder, resCode, '}');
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
			type = in.getInt();
			// resCode is stored as read, whether or not it equals one of the named RES_ constants.
			resCode = in.getInt();
		} catch (BufferUnderflowException e) {
			// A buffer holding fewer than 20 bytes fails on one of the getInt calls and is
			// rethrown as InvalidProtocolData. Fields read before the failure keep their new
			// values.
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

/*
 * Encodes and decodes a fixed 22-byte notice carrying an app id, a uid, a sequence number, two
 * type bytes and a target sequence id. marshall and unmarshall use the same field order, and the
 * seq field backs seq() and setSeq.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_NewMsgNotify implements IProtocol{
	
	public final static int URI = 21920; // 0x55A0L;
	public int appId;
	public int uid;
	public int seq;
	public byte serviceType;
	public byte notifyType;
	public long toseqid;
	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(appId);
		_bb.putInt(uid);
		_bb.putInt(seq);
		_bb.put(serviceType);
		_bb.put(notifyType);
		_bb.putLong(toseqid);
		return _bb;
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
		// 22 is three ints (appId, uid, seq: 12 bytes), two single bytes (2 bytes) and one long,
		// toseqid (8 bytes).
		return 22;
	}
	@Override
	public final String toString() {
		// Only seq is masked to unsigned here; uid prints as a signed int, so a uid above
		// Integer.MAX_VALUE shows as negative.
		return "appId=" +appId + ", uid=" +uid + ", seq=" + (seq & 0xffffffffL) + 
				", serviceType="+serviceType+", notifyType="+ notifyType+", toseqid=" + toseqid;
	}
	@Override
	public final int uri() {
		return URI;
	}
	@Override
	public final void unmarshall(ByteBuffer _bb) throws InvalidProtocolData {
		// A buffer shorter than 22 bytes raises InvalidProtocolData, with the fields decoded
		// before the shortfall already changed.
		try {
			appId = _bb.getInt();
			uid = _bb.getInt();
			seq = _bb.getInt();
			serviceType = _bb.get();
			notifyType = _bb.get();
			toseqid = _bb.getLong();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
	
	
	
	
}

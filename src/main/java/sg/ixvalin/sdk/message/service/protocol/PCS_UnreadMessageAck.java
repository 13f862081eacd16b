/*
 * Encodes and decodes an acknowledgement listing sequence ids. It has two ints and a type byte,
 * followed by a ProtoCodec list of longs. marshall and unmarshall share that order, and size()
 * adds the list's encoded length to the fixed part. toString renders every id in the list.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UnreadMessageAck implements IProtocol{
	
	public final static String TAG = "PCS_UnreadMessageAck";
	
	public final static int URI = 21664;
	public int uid;
	public int seq;
	public byte serviceType;
	/**
	 * toSeqIds is created up front, so encoding an acknowledgement with no ids writes an empty
	 * list.
	 */
	public Vector<Long> toSeqIds = new Vector<Long>();
	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(uid);
		_bb.putInt(seq);
		_bb.put(serviceType);
		ProtoCodec.putList(_bb, toSeqIds, Long.class);
		return _bb;
	}
	
	@Override
	public final int seq() {
		return 0;
	}
	
	/**
	 * setSeq stores into seq, which marshall writes as the second int on the wire.
	 */
	@Override
	public final void setSeq(int seq) {
		this.seq = seq;
	}

	@Override
	public final int size() {
		// 9 is uid and seq at 4 bytes each plus the single serviceType byte.
		int _size = 9;
		_size += ProtoCodec.listSize(toSeqIds);
		return _size;
	}
	
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("uid=" + (uid & 0xffffffffL) + ", seq=" + (seq & 0xffffffffL)+", serviceType="+serviceType);
		sb.append(", toSeqIds[");
		sb.append("size=" + toSeqIds.size());
		sb.append(", detail[");
		for (Long l : toSeqIds) {
			sb.append("{");
			sb.append(l);
			sb.append("},");
		}
		// Each id is followed by a comma, so the last one is trimmed. The ids 5 and 7 give
		// "detail[{5},{7}]]", and an empty list gives "detail[]]".
		if (!toSeqIds.isEmpty())
			sb.deleteCharAt(sb.length() - 1);
		sb.append("]]");
		
		return sb.toString();
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final void unmarshall(ByteBuffer _bb) throws InvalidProtocolData {
		try {
			uid = _bb.getInt();
			seq = _bb.getInt();
			serviceType = _bb.get();
			// The ids are decoded into the existing toSeqIds vector object.
			ProtoCodec.getList(_bb, toSeqIds, Long.class);
			
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
}

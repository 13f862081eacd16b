/*
 * Encodes and decodes one stored message as a Marshallable, not an IProtocol, so it has no uri or
 * sequence. The record is six fixed-width fields followed by the content bytes through ProtoCodec.
 * marshall, unmarshall and size() follow the same layout.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class SingleMsg implements Marshallable{
	
	public final static String TAG = "SingleMsg";
	
	public int fromUid;
	public long fromSeqid;
	public byte msgType;
	public long sendTs;
	public long recvTs;
	public long seqId;
	public byte[] content;

	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(fromUid);
		_bb.putLong(fromSeqid);
		_bb.put(msgType);
		_bb.putLong(sendTs);
		_bb.putLong(recvTs);
		_bb.putLong(seqId);
		ProtoCodec.putBytes(_bb, content);
		return _bb;
	}	
	@Override
	public final int size() {
		// 37 is fromUid (4 bytes), four longs (fromSeqid, sendTs, recvTs, seqId: 32 bytes) and
		// msgType (1 byte); the content encoding is added to that.
		int _size = 37;
		_size += ProtoCodec.bytesSize(content);
		return _size;
	}
	@Override
	public final void unmarshall(ByteBuffer _bb) throws InvalidProtocolData {
		try {
			fromUid = _bb.getInt();
			fromSeqid = _bb.getLong();
			msgType = _bb.get();
			sendTs = _bb.getLong();
			recvTs = _bb.getLong();
			seqId = _bb.getLong();
			content = ProtoCodec.getBytes(_bb);
			// A null content is logged but kept, so code using content must handle null.
			if (content == null)
				YYLog.warn("imsdk-message","SingleMsg unmarshall content == null.");
		} catch (BufferUnderflowException e) {
			// An underflow partway through leaves the earlier fields updated and is reported as
			// InvalidProtocolData.
			throw new InvalidProtocolData(e);
		}
		
	}

}

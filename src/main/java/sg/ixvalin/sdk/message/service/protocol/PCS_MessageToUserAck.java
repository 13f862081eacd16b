/*
 * Encodes and decodes the acknowledgement record for a message delivered to a user. It has nine
 * fixed-width fields and no variable part. marshall and unmarshall walk those fields in the same
 * order, and size() returns their constant total. seq() always returns 0 and setSeq keeps nothing.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MessageToUserAck implements IProtocol{
	
	public final static String TAG = "PCS_MessageToUserAck";
	public final static int URI = 1184; // 0x4A0L;
	public int appid;
	public int senderUid;
	public long sendSeqId;
	public int receiverUid;
	public long recvSeqId;
	public long sessionId;
	public byte chatType;
	public long recvTs;
	public byte serviceType;
	/**
	 * recvTs sits between chatType and serviceType on the wire, so any reordering here must be
	 * mirrored in unmarshall.
	 */
	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(appid);
		_bb.putInt(senderUid);
		_bb.putLong(sendSeqId);
		_bb.putInt(receiverUid);
		_bb.putLong(recvSeqId);
		_bb.putLong(sessionId);
		_bb.put(chatType);
		_bb.putLong(recvTs);
		_bb.put(serviceType);
		return _bb;
	}
	
	@Override
	public final int seq() {
		return 0;
	}
	
	@Override
	public final void setSeq(int seq) {
	
	}

	@Override
	public final int size() {
		// 46 comes from three ints (12 bytes), four longs (sendSeqId, recvSeqId, sessionId,
		// recvTs: 32 bytes) and two single bytes (chatType, serviceType: 2 bytes).
		return 46;
	}
	
	@Override
	public final String toString() {
		// Both uids print as unsigned values through the 0xffffffffL mask.
		return "appid=" + appid + ", senderUid=" + (senderUid & 0xffffffffL) + 
				", sendSeqId=" + sendSeqId + ", receiverUid=" + (receiverUid & 0xffffffffL) + 
				", recvSeqId=" + recvSeqId +	", sessionId=" + sessionId + 
				", chatType=" + chatType + ", serviceType="+serviceType+", recvTs=" + recvTs;
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final void unmarshall(ByteBuffer _bb) throws InvalidProtocolData {
		// An early end of buffer leaves the fields already read updated and surfaces as
		// InvalidProtocolData.
		try {
			appid = _bb.getInt();
			senderUid = _bb.getInt();
			sendSeqId = _bb.getLong();
			receiverUid = _bb.getInt();
			recvSeqId = _bb.getLong();
			sessionId = _bb.getLong();
			chatType = _bb.get();
			recvTs = _bb.getLong();
			serviceType = _bb.get();
			
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
}

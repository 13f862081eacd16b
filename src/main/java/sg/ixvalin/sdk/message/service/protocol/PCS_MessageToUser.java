/*
 * Encodes and decodes one message sent to a user as a binary record in the caller's ByteBuffer.
 * marshall writes eleven fixed-width fields in a set order and then the text bytes through
 * ProtoCodec.putBytes. unmarshall reads the same fields back in the same order. size() reports the
 * byte count that marshall writes, so the field list, the write order, the read order and the
 * constant in size() must all change together.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MessageToUser implements IProtocol{
	
	public final static int URI = 928;
	public static final String TAG = "PCS_MessageToUser";
	
	public int appid;
	public int senderUid;
	public long sendSeqId;
	public int receiverUid;
	public long lastRecvSeqId;
	public long curRecvSeqId;
	public byte msgType;
	public long sessionId;
	public byte chatType;
	public long sendTime;
	public byte serviceType;
	public byte[] text;
	
	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(appid);
		_bb.putInt(senderUid);
		_bb.putLong(sendSeqId);
		_bb.putInt(receiverUid);
		_bb.putLong(lastRecvSeqId);
		_bb.putLong(curRecvSeqId);
		_bb.put(msgType);
		_bb.putLong(sessionId);
		_bb.put(chatType);
		_bb.putLong(sendTime);
		_bb.put(serviceType);
		ProtoCodec.putBytes(_bb, text);
		return _bb;
	}

	/**
	 * No sequence number is part of this record's layout, so seq() always reports 0 and setSeq
	 * keeps nothing.
	 */
	@Override
	public final int seq() {
		return 0;
	}
	
	@Override
	public final void setSeq(int seq) {
	
	}
	
	@Override
	public final int size() {
		// 55 is the fixed part: three ints (appid, senderUid, receiverUid) give 12 bytes, five
		// longs give 40 and three single bytes give 3, so 12 + 40 + 3 = 55; ProtoCodec then adds
		// whatever the text encoding takes.
		int _size = 55;
		_size += ProtoCodec.bytesSize(text);
		return _size;
	}

	@Override
	public final String toString() {
		// The uids are masked to unsigned longs, so a senderUid of -1 prints as 4294967295; the
		// text payload is not printed.
		return "appid=" + appid + ", senderUid=" + (senderUid & 0xffffffffL) + 
				", sendSeqId=" + sendSeqId + ", receiverUid=" + (receiverUid & 0xffffffffL) + 
				", lastRecvSeqId=" + lastRecvSeqId +	", curRecvSeqId=" + curRecvSeqId + 
				", msgType=" + msgType + ", sessionId=" + sessionId + 
				", sendTime=" + sendTime + ", chatType=" + chatType+", serviceType="+serviceType;
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final void unmarshall(ByteBuffer _bb) throws InvalidProtocolData {
		// If the buffer runs short partway through, the fields read before that point already hold
		// their new values, and the underflow is rethrown as InvalidProtocolData.
		try {
			appid = _bb.getInt();
			senderUid = _bb.getInt();
			sendSeqId = _bb.getLong();
			receiverUid = _bb.getInt();
			lastRecvSeqId = _bb.getLong();
			curRecvSeqId = _bb.getLong();
			msgType = _bb.get();
			sessionId = _bb.getLong();
			chatType = _bb.get();
			sendTime = _bb.getLong();
			serviceType = _bb.get();
			text = ProtoCodec.getBytes(_bb);
			// A null text is only logged and is still stored, so readers of text must allow for
			// null.
			if (text == null)
				YYLog.warn("imsdk-message","PCS_MessageToUser unmarshall text == null.");
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
}

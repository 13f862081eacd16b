/*
 * Decode-only response carrying seqId and resCode, read as two ints in that order. size and
 * marshall throw UnsupportedOperationException, so this type can be parsed but never encoded.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.mic;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_StartShowRes implements IProtocol
{
	public static final int URI = 0x000F661D;

	public int seqId;
	public int resCode;
	
	@Override
	public int uri()
	{
		return URI;
	}

	public String toString()
	{
		return "PCS_StartShowRes{" +
				"seqId=" + (seqId & 0xFFFFFFFFL) +
				", resCode=" + resCode +
				'}';
	}

	@Override
	public int size()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int seq()
	{
		return seqId;
	}

	@Override
	public void setSeq(int seq)
	{
		seqId = seq;
	}

	@Override
	public void unmarshall(ByteBuffer _in)
	{
		// There is no underflow handling here, unlike the request, so a short buffer throws
		// BufferUnderflowException directly.
		seqId = _in.getInt();
		resCode = _in.getInt();
	}
	@Override
	public ByteBuffer marshall(ByteBuffer buf)
	{
		throw new UnsupportedOperationException();
	}
}

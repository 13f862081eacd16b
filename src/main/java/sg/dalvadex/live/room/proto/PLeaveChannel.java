/*
 * A leave-channel message of five ints (reqId, srcId, uid, sid and appId), written and read in
 * that order, with mReqId used as the sequence number.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PLeaveChannel implements IProtocol {
    public static final int mUri = 0x5c8;
    public int mReqId;
    public int mSrcId;
	public int mUid;
    public int mSid;
    public int mAppId;

    /**
     * Fixed wire size: five 4-byte ints, 20 bytes, matching what marshall writes.
     */
    static int SIZE = 5 * 4;
    
    @Override
	public ByteBuffer marshall( ByteBuffer in )
	{
        in.putInt(mReqId);
        in.putInt(mSrcId);
        in.putInt(mUid);
        in.putInt(mSid);
        in.putInt(mAppId);
        return in;
	}

	@Override
	@SneakyThrows
	public void unmarshall( ByteBuffer in )
	{
		// A buffer shorter than 20 bytes raises BufferUnderflowException, which is rethrown as
		// InvalidProtocolData; fields read before the failure keep their new values.
		try
		{
			mReqId = in.getInt();
			mSrcId = in.getInt();
			mUid = in.getInt();
			mSid = in.getInt();
			mAppId = in.getInt();
		}
		catch( BufferUnderflowException e )
		{
			throw new InvalidProtocolData( e );
		}

	}
	
	@Override
	public int uri()
	{
		return mUri;
	}
	
	@Override
	public int seq()
	{
		return mReqId;
	}

	@Override
	public void setSeq( int seq )
	{
		mReqId = seq;
	}

	@Override
	public int size()
	{
		return SIZE;
	}

	@Override
	public String toString() 
	{
		String s = "mReqId:" + mReqId;
		s = s + " mSrcId:" + mSrcId;
		s = s + " mUid:" + mUid;
		s = s + " mSid:" + mSid;
		return s;
	}
}

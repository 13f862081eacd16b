/*
 * Appends an already-encoded byte payload after the base statistics fields and reports a uri
 * chosen by the caller; it can be encoded but not decoded.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import java.nio.ByteBuffer;

public class GeneralBaseStaticsInfo extends BaseStaticsInfo
{
	private byte[] mContent;
	private int mUri;

	public GeneralBaseStaticsInfo(byte[] content, int uri)
	{
		mContent = content;
		mUri = uri;
	}

	@Override
	public void unmarshall(ByteBuffer buffer)
	{
		throw new UnsupportedOperationException("Not support yet");
	}

	@Override
	public ByteBuffer marshall(ByteBuffer buffer)
	{
		super.marshall(buffer);
		// The raw bytes follow the base fields with no length prefix, and size adds exactly their
		// length.
		buffer.put(mContent);
		return buffer;
	}

	@Override
	public int size()
	{
		int size = super.size() + mContent.length;
		return size;
	}
	
	@Override
	public int uri()
	{
		return mUri;
	}
}

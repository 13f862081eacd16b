/*
 * Extends StaticsInfo by writing an int mcc, a one-byte SDK version and a rom string after the
 * parent's fields; it can be encoded but not decoded.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;

public class HeadBaseStaticsInfo extends StaticsInfo{
	
	
	/**************
	 * expand info
	 * ************/
	public int mcc;
	public byte sdkversion;
	public String rom;

	@Override
	public void unmarshall(ByteBuffer buffer) {
		throw new UnsupportedOperationException("HeadBaseStaticsInfo do not support unmarshall.");
	}

	@Override
	public ByteBuffer marshall(ByteBuffer buffer) {
		super.marshall(buffer);
		// The int is written in the buffer's current byte order; the 4 + 1 in size() counts this
		// int and the sdkversion byte.
		buffer.putInt(mcc);
		buffer.put(sdkversion);
		ProtoCodec.writeString(buffer, rom);
		return buffer;
	}

	@Override
	public int size() {
		int size = super.size()+4+1+ProtoCodec.stringSize(rom);
		return size;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HeadBaseStaticsInfo");
		builder.append("{");
		builder.append("mcc=").append(mcc);
		builder.append(", ").append("sdkversion=").append(sdkversion);
		builder.append(", ").append("rom=").append(rom);
		builder.append("}");
		builder.append(super.toString());
		return builder.toString();
	}
}

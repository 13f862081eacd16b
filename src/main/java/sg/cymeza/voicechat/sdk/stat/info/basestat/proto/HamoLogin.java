/*
 * A login record: the parent StaticsInfo fields with the inherited country code string appended,
 * reported under uri InstallReferrerHelper.CODE_BASE_3. Each of marshall, unmarshall and size
 * handles the parent's fields first and the country code last, so their field order must stay the
 * same.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.InstallReferrerHelper;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class HamoLogin extends StaticsInfo implements Serializable{

	private static final long serialVersionUID = 4865432405698168197L;

	public HamoLogin() {
		super();
	}
	
	@Override
	public ByteBuffer marshall(ByteBuffer buffer) {
		super.marshall(buffer);
		ProtoCodec.writeString(buffer, countryCode);
		return buffer;
	}

	@Override
	public void unmarshall(ByteBuffer buffer) {
		super.unmarshall(buffer);
		try {
			// Decoded after the parent's fields; a buffer that ends early is rethrown as
			// InvalidProtocolData.
			countryCode = ProtoCodec.readString(buffer);
		} catch (BufferUnderflowException e) {
			throw sneakyThrow(new InvalidProtocolData(e));
		}
		
	}

	@Override
	public int size() {
		// Adds the encoded country string to the parent's size, matching what marshall writes.
		int size = super.size()+ProtoCodec.stringSize(countryCode);
		return size;
	}

	@Override
	public int uri() {
		return InstallReferrerHelper.CODE_BASE_3;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(" HamoLogin {");
		sb.append(" : country=").append(countryCode);
		sb.append('}');
		sb.append(super.toString());
		return sb.toString();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	

}

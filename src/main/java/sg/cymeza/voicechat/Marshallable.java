/*
 * Contract for objects that report their byte size and write or read themselves through a
 * ByteBuffer.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface Marshallable {
	public abstract int size();

	public abstract ByteBuffer marshall(ByteBuffer byteBuffer);

	public abstract void unmarshall(ByteBuffer byteBuffer);
}

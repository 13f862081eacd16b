/*
 * Callback contract for proxy connection events: a user joining or leaving, incoming data, state
 * changes, errors, and the loss of the whole connection.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface MediaRoomListener extends ByteBufferLoader {
	void onUserJoined(final ProxyConnection cnn);
	
	void onUserLeft(final ProxyConnection cnn);
	
	void onDataReceived(final ProxyConnection cnn, final ByteBuffer recyclableBuffer);
	
	void onStateChanged(final ProxyConnection cnn, final ByteBufferLoader.Options options);
	
	void onDisconnected();
	
	void onError(final ProxyConnection cnn, final int error, final String message);
}

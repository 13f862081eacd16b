/*
 * Callback that receives a region of a ByteBuffer, given by offset and length.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface BufferListener {
    void onData(ByteBuffer buffer, int offset, int length);
}

/*
 * Contract for a closable memory buffer that is read and written by index, exposes a ByteBuffer
 * view and an address, and can be attached to another buffer.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface NativeBuffer {

    ByteBuffer getBuffer();

    void close();

    long getAddress();

    byte getByte(int pos);

    long getPosition();

    int getCapacity();

    boolean isClosed();

    int readBytes(int index, int length, int maxLength, byte[] output);

    int writeBytes(int index, int length, int maxLength, byte[] data);

    void attachTo(NativeBuffer target, int size);
}

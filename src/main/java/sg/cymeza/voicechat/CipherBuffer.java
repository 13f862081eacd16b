/*
 * Passes ByteBuffer contents through the ByteSource processors held by the ReedSolomonEncoder in
 * cipher. encrypt uses its field processor and returns a newly wrapped buffer. decrypt uses its
 * generators processor and rewrites the given buffer in place. A null key makes both methods leave
 * the data unprocessed.
 */
package sg.cymeza.voicechat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class CipherBuffer {
    public Object key;
    public Object cipher;

    public ByteBuffer encrypt(ByteBuffer buffer) {
        if ((byte[]) key == null) {
            return buffer;
        }

        ByteBuffer encrypted = null;
        if ((ReedSolomonEncoder) cipher != null) {
            int len = buffer.limit();
            byte[] encBytes = new byte[len];
            // Copies up to the limit into an array sized to the limit. The rewind then leaves the
            // source readable again from position zero.
            buffer.get(encBytes, 0, buffer.limit());
            ((Buffer) buffer).rewind();

            ByteSource processor = (ByteSource) ((ReedSolomonEncoder) cipher).field;
            processor.process(0, len, encBytes);

            encrypted = ByteBuffer.wrap(encBytes);
        }

        return encrypted;
    }

    public void decrypt(ByteBuffer buffer) {
        if ((byte[]) key == null) {
            return;
        }

        if ((ReedSolomonEncoder) cipher != null) {
            int len = buffer.limit();
            byte[] decBytes = new byte[len];
            // The buffer must be at position zero, so that remaining equals limit; otherwise get
            // throws BufferUnderflowException.
            buffer.get(decBytes);

            ByteSource processor = (ByteSource) ((ReedSolomonEncoder) cipher).generators;
            processor.process(0, len, decBytes);

            ((Buffer) buffer).clear();
            // Clearing before the put and flipping after it leaves the processed bytes readable
            // from 0 to len.
            buffer.put(decBytes);
            ((Buffer) buffer).flip();
        }
    }
}

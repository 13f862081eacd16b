package sg.cymeza.voicechat;

import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Creates pooled byte buffers and pooled output streams.
 */
public interface BufferFactory {
    MemoryPooledByteBufferOutputStream newStream();

    MemoryPooledByteBufferOutputStream newOutputStream(int initialCapacity);

    PooledBuffer newByteBuffer(byte[] input);

    /**
     * Reads the stream into a buffer, using the given size as a hint.
     */
    PooledBuffer newByteBufferFromStream(InputStream inputStream, int size)
            throws IOException;

    /**
     * Reads the whole stream with no size hint.
     */
    PooledBuffer newByteBufferFromStream(InputStream inputStream)
            throws IOException;
}

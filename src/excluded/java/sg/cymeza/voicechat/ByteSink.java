/*
 * Declares a byte sink that is also a NIO writable channel. Most write methods return the sink
 * itself so calls can be chained, and it also exposes its buffer, an OutputStream view, and emit
 * and flush operations.
 */
package sg.cymeza.voicechat;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface ByteSink extends DataSink, WritableByteChannel {
    Buffer2 buffer2();

    @Override
    void flush();

    ByteSink emitAll();

    ByteSink emitComplete();

    OutputStream outputStream2();

    long writeAll(StreamSource source);

    ByteSink write(byte[] source);

    ByteSink writeByte(int value);

    ByteSink writeByteString(ByteString byteString);

    ByteSink writeCodePoint(int codePoint);


    ByteSink writeDecimal(long value);

    ByteSink writeHex(long value);

    ByteSink writeInt(int value);

    ByteSink writeLong(long value);

    /**
     * The offset and byte count come first here, with the source array last.
     */
    ByteSink writeRange(int offset, int byteCount, byte[] source);

    ByteSink writeShort(int value);

    ByteSink writeUtf8(String string);
}

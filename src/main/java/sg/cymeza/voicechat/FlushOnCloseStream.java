/*
 * A BufferedOutputStream whose close only flushes. A wrapping stream such as GZIPOutputStream can
 * then be closed to finish its output, while the caller keeps ownership of the underlying stream.
 */
package sg.cymeza.voicechat;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// BufferedOutputStream的一个变种，close时会自动flush
public final class FlushOnCloseStream extends BufferedOutputStream  {

    public FlushOnCloseStream(OutputStream outputStream) {
        super(outputStream);
    }

    // 只 flush，不关闭底层流
    @Override
    public final void close() throws IOException {
        flush();
    }
}

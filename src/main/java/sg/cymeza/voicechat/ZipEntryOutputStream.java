/*
 * Counts the bytes passed through to a delegate stream; each write form funnels into the array
 * write, which refuses writes once closed is set.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

public final class ZipEntryOutputStream extends OutputStream {
    public OutputStream delegate;
    public long bytesWritten;
    public boolean closed;

    @Override // java.io.OutputStream
    public final void close() {
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("ZipEntryOutputStream is closed");
        }
        this.delegate.write(b, off, len);
        // Counted only after the delegate accepts the bytes; a throwing write adds nothing.
        this.bytesWritten += (long) len;
    }
}

/*
 * Wraps another stream and counts the bytes passed through it. Single-byte and whole-array writes
 * both route into the three-argument write, so each byte is counted exactly once, and only after
 * the wrapped stream accepts it. The position and block-size queries use the wrapped
 * FileBackedStream's file data when there is one, and fall back to the counter when there is not.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream2 extends OutputStream implements PositionedOutput {

    /**
     * Grows by length after each successful delegate write. If out.write throws, the count is left
     * unchanged.
     */
    public long bytesWritten;

    /**
     * Must be set before any write or close, since every call dereferences it.
     */
    public OutputStream out;

    @Override
    public final void close() throws IOException {
        this.out.close();
    }

    @Override
    public final void write(int i) throws IOException {
        write(new byte[]{(byte) i}, 0, 1);
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.out.write(bytes, offset, length);
        this.bytesWritten += (long) length;
    }

    /**
     * True only when out is a FileBackedStream whose handle is not -1.
     */
    public final boolean isFileBacked() {
        OutputStream outputStream = this.out;
        return (outputStream instanceof FileBackedStream) && ((FileBackedStream) outputStream).handle != -1L;
    }

    @Override
    public final long getPosition() throws IOException {
        OutputStream outputStream = this.out;
        return outputStream instanceof FileBackedStream ? ((FileBackedStream) outputStream).file.getFilePointer() : this.bytesWritten;
    }

    @Override
    public final int getBlockSize() {
        if (isFileBacked()) {
            return ((FileBackedStream) this.out).blockSize;
        }
        return 0;
    }
}

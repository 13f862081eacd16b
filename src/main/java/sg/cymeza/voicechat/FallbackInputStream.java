package sg.cymeza.voicechat;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// A FallbackInputStream, is an InputStream, but it has a byte array
// which is basically staged data to read from
// meaning, if there's nothing in the InputStream, read the staged bytes instead
public final class FallbackInputStream extends FilterInputStream {
    public final byte[] buffer;
    public int markPos;
    public int readPos;

    public FallbackInputStream(InputStream inputStream, byte[] buffer) {
        super(inputStream);
        this.buffer = buffer;
    }

    @Override
    public final void mark(int readlimit) {
        if(this.in.markSupported()) {
            super.mark(readlimit);
            this.markPos = this.readPos;
        }
    }

    // reads a byte
    @Override
    public final int read() throws IOException {
        int read = this.in.read();
        if (read != -1) {
            return read;
        }

        int current = this.readPos;
        byte[] buffer = this.buffer;
        if (current >= buffer.length) {
            return -1;
        }

        this.readPos = current + 1;
        // mask it with 0xff to not make it signed
        return buffer[current] & 0xff;
    }

    // reads the inputstream with a byte array, and follows read(byte[] b, int off, int len)
    @Override
    public final int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    // reads the inputstream into the 'b' byte array
    // will first attempt to read the InputStream
    // when the input stream is done, will fill in from this FallbackInputStream's buffer
    // returns the number of bytes read, or -1 when both are exhausted
    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int read = this.in.read(b, off, len);
        if (read != -1) {
            return read;
        }
        if (len == 0) {
            return 0;
        }

        int count = 0;
        while (count < len && this.readPos < this.buffer.length) {
            int pos = this.readPos;
            this.readPos = pos + 1;
            int value = this.buffer[pos] & 0xFF;
            if (value == -1) {
                break;
            }
            b[off + count] = (byte) value;
            ++count;
        }
        if(count > 0) {
            return count;
        }
        return -1;
    }

    // resets the read pos to a previous marked read position
    // if possible
    @Override
    public final void reset() throws IOException {
        if(!this.in.markSupported()) {
            throw new IOException("mark is not supported");
        }

        this.in.reset();
        this.readPos = this.markPos;
    }
}

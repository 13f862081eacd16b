/*
 * Discards every byte written and only counts them, so writing data through it measures its size;
 * count is never reset.
 */
package sg.cymeza.voicechat;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count = 0;

    @Override
    public final void write(int b) {
        count++;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        count += length;
    }

}

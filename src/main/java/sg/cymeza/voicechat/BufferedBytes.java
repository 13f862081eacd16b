/*
 * Byte buffer that grows as writes need room and is drained front to back by readInto, dropping
 * its array once fully read.
 */
package sg.cymeza.voicechat;

public abstract class BufferedBytes {
    public int writeOffset;
    public int readOffset;
    public byte[] data;
    public int writePos;
    public int readPos;
    public final int chunkSize;
    public final int frameSize;
    public boolean closed;

    public BufferedBytes(int chunkSize, int frameSize) {
        int size;
        if (chunkSize > 0 && frameSize > 0) {
            // Rounds down to a multiple of 4, so 1001 becomes 1000; a non-positive value on either
            // side gives 0.
            size = chunkSize / 4 * 4;
        } else {
            size = 0;
        }

        this.chunkSize = size;
        this.frameSize = frameSize;
    }

    public final void readInto(int n, byte[] buffer) {
        if (this.data == null) {

        } else {
            // Copies at most the unread byte count, writePos minus readPos, to the start of
            // buffer.
            int write = this.writePos - this.readPos;
            int readLen = Math.min(write, n);
            System.arraycopy(this.data, this.readPos, buffer, 0, readLen);
            this.readPos += readLen;
            if (this.readPos >= this.writePos) {
                this.data = null;
            }
        }
    }

    public final void ensureCapacity(int n) {
        if (this.data != null && this.data.length >= this.writePos + n) {

        } else {
            if (this.data != null) {
                // Grows by one doubling. For example, with writePos 8000 and n 500, 8500 exceeds
                // 8192, so the array becomes 16384 bytes.
                byte[] next = new byte[this.data.length * 2];
                System.arraycopy(this.data, 0, next, 0, this.data.length);
                this.data = next;
            } else {
                this.data = new byte[8192];
                this.writePos = 0;
                this.readPos = 0;
            }
        }
    }
}

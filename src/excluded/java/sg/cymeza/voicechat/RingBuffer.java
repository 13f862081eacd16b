/*
 * Holds count byte rows of a fixed size and expands them into a reversed, upscaled two-dimensional
 * array. Each row has (bufferSize + 4) * 17 + 1 bytes, while the bufferSize field stores the
 * caller's size times 17. currentIndex starts at -1, so currentBuffer throws until the index is
 * set.
 */
package sg.cymeza.voicechat;

public final class RingBuffer {
        public final ByteRow[] buffers;
        public final int bufferSize;
        public final int count;
        public int currentIndex;

        public RingBuffer(int count, int bufferSize) {
            this.buffers = new ByteRow[count];
            for (int i = 0; i < this.buffers.length; i++) {
                this.buffers[i] = new ByteRow((bufferSize + 4) * 17 + 1);
            }

            this.bufferSize = bufferSize * 17;
            this.count = count;
            this.currentIndex = -1;
        }

        public final ByteRow currentBuffer() {
            return buffers[currentIndex];
        }

        public final byte[][] expandBuffers(int bufferScale, int repeatCount) {
            int bufferCount = count * repeatCount;
            byte[][] expandedBuffers = new byte[bufferCount][bufferSize * bufferScale];
            for (int i = 0; i < bufferCount; i++) {
                // Rows are written in reverse order. With count 2 and repeatCount 2, source rows
                // 0, 0, 1, 1 land at outputs 3, 2, 1, 0, and each source byte is repeated
                // bufferScale times.
                int outbuffId = bufferCount - i - 1;
                byte[] oriBuffer = buffers[i / repeatCount].bytes;
                byte[] dstBuffer = new byte[oriBuffer.length * bufferScale];
                for (int j = 0; j < dstBuffer.length; j++) {
                    dstBuffer[j] = oriBuffer[j / bufferScale];
                }
                expandedBuffers[outbuffId] = dstBuffer;
            }
            return expandedBuffers;
        }
    }

/*
 * Hands a used byte array back to the array pool held by the given store so the buffer can be
 * reused.
 */
package sg.cymeza.voicechat;

public final class ByteArrayConsumer implements CloseableReleaser<byte[]> {
    public final ByteArrayPoolHolder store;

    public ByteArrayConsumer(ByteArrayPoolHolder store) {
        this.store = store;
    }

    public final void release(Object obj) {
        byte[] bArr = (byte[]) obj;
        this.store.mArrayPool.release(bArr);
    }
}

package sg.cymeza.voicechat;

/** Byte array copying for buffer segments. */
public final class ByteArrayUtils {
    private ByteArrayUtils() {
    }

    public static void copyBytes(int srcPos, int dstPos, int byteCount, byte[] src, byte[] dst) {
        System.arraycopy(src, srcPos, dst, dstPos, byteCount);
    }
}

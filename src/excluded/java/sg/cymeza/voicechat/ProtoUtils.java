/*
 * Static helpers. The class initialiser looks up UTF_8 and allocates the shared zero-length
 * EMPTY_BYTES, and hashLong folds a long into an int.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzji;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtils {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        if (0 + EMPTY_BYTES.length < 0) {
            try {
                throw zzji.zzg();
            } catch (zzji exception) {
                throw new IllegalArgumentException(exception);
            }
        }
    }

    public static int hashLong(long l) {
        // XORs the high 32 bits into the low 32. For 0x100000001 the low word becomes 1 ^ 1, so
        // the result is 0.
        return (int) (l ^ l >>> 32);
    }
}

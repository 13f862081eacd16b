/*
 * Static helpers for stream reading, failed futures and rotation angles, plus a ValueProvider3
 * singleton whose get returns the cached StateQuery's isActive.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReader implements ValueProvider3 {
    public static final StreamReader INSTANCE = new StreamReader();

    /**
     * Reads until len bytes have arrived or the stream ends, and returns how many it got, which
     * can be fewer than len. A null stream throws at getClass, a negative len throws, and len 0
     * returns 0 without reading.
     */
    public static final int readFully(InputStream inputStream, byte[] bArr, int i10) throws IOException {
        inputStream.getClass();
        if (i10 < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int iRead = 0;
        while (iRead < i10) {
            int iRead2 = inputStream.read(bArr, iRead, i10 - iRead);
            if (iRead2 == -1) {
                break;
            }
            iRead += iRead2;
        }
        return iRead;
    }

    /**
     * Returns a DataSourceWrapper already marked as failed with the given throwable.
     */
    public static DataSourceWrapper failedFuture(Throwable th2) {
        DataSourceWrapper dataSourceWrapper = new DataSourceWrapper();
        dataSourceWrapper.setFailure(th2);
        return dataSourceWrapper;
    }

    /**
     * Maps 3 to 180, 6 to 90 and 8 to 270 degrees; every other input gives 0.
     */
    public static int exifRotation(int i10) {
        if (i10 != 3) {
            if (i10 != 6) {
                return i10 != 8 ? 0 : 270;
            }
            return 90;
        }
        return 180;
    }

    @Override
    public Object get() {
        return ((StateQuery) CachedSettingsHolder.INSTANCE.get()).isActive();
    }
}

package sg.cymeza.voicechat;

import android.os.SystemClock;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;

/**
 * Static helpers for Rx error routing, loose numeric parsing, the native JPEG transcoder and
 * Base64 conversion.
 */
public final class RxUtils {

    /**
     * Rethrows errors that must not be delivered to an observer. Any other throwable, or null,
     * returns normally so the caller can route it.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException) t;
        } else if (t instanceof OnErrorFailedException) {
            throw (OnErrorFailedException)t;
        } else if (t instanceof OnCompletedFailedException) {
            throw (OnCompletedFailedException)t;
        } else if (t instanceof StackOverflowError) {
            throw (StackOverflowError)t;
        } else if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError)t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath)t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError)t;
        }
    }

    public static void reportError(Throwable throwable, Observer observer) {
        // Fatal errors escape here and never reach the observer.
        throwIfFatal(throwable);
        observer.onError(throwable);
    }

    public static void reportErrorWithValue(Throwable throwable, Observer observer, Object value) {
        throwIfFatal(throwable);
        // The value being processed is attached as the last cause so it shows up in the reported
        // error.
        observer.onError(OnErrorThrowable.addValueAsLastCause(throwable, value));
    }

    /**
     * Null or empty lists return quietly. A single unchecked error is rethrown as it is, and a
     * single checked one is wrapped. Two or more are thrown together as a CompositeException.
     */
    public static void throwIfErrors(ArrayList<Throwable> errorList) {
        if (errorList != null && !errorList.isEmpty()) {
            if (errorList.size() == 1) {
                Throwable e = errorList.get(0);
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }

                if (e instanceof Error) {
                    throw (Error) e;
                }

                throw new RuntimeException(e);
            }

            throw new CompositeException(errorList);
        }
    }


    public static long startTimeMillis;

    public static final long elapsedMillis() {
        // Uptime excludes deep sleep, so this measures time awake since startTimeMillis. It equals
        // raw uptime while startTimeMillis is 0.
        return SystemClock.uptimeMillis() - startTimeMillis;
    }

    /**
     * Never throws. Null, unparseable input and unhandled types such as Float or BigInteger all
     * give 0, and every case except null is logged.
     */
    public static long toLong(Object v) {
        if (v == null) {
            return 0;
        } else if (v instanceof Long) {
            return (Long)v;
        } else if (v instanceof Integer) {
            return ((Integer)v).longValue();
        } else if (v instanceof String) {
            try {
                // longValue keeps the low 64 bits, so "18446744073709551615" gives -1.
                return new BigInteger((String)v).longValue();
            } catch (Exception e) {
                AppContextHolder2.logError("parse unsigned long error from string, v=" + v + ", " + e);
                return 0;
            }
        } else if (v instanceof Double) {
            try {
                // Truncates toward zero, so 3.9 gives 3. NaN and infinities throw here and end up
                // as 0.
                return BigDecimal.valueOf((Double)v).toBigInteger().longValue();
            } catch (Exception e) {
                AppContextHolder2.logError("parse unsigned long error from Double, v=" + v + ", " + e);
                return 0;
            }
        }

        AppContextHolder2.logError("parse unsigned long error, v=" + v);
        return 0;
    }

    public static ImageTranscoderFactory newJpegTranscoder(int maxBitmapSize, boolean downsampleEnabled) {
        try {
            // Every reflective failure is reported as the same missing-dependency
            // RuntimeException.
            return (ImageTranscoderFactory)NativeJpegTranscoderFactory.class.getConstructor(Integer.TYPE, Boolean.TYPE).newInstance(new Object[]{Integer.valueOf(maxBitmapSize), Boolean.valueOf(downsampleEnabled)});
        } catch (NoSuchMethodException | SecurityException | InstantiationException | InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            throw new RuntimeException("Dependency ':native-imagetranscoder' is needed to use the default native image transcoder.", e);
        }
    }

    /**
     * Null gives null, and an empty array gives an empty string.
     */
    public static String base64Encode(byte[] data) {
        if (data != null && data.length != 0) {
            Base64Codec codec = new Base64Codec(Base64Codec.STANDARD_ENCODE_TABLE, 0, true);
            // 4 output chars per 3-byte group, plus separators when the output is chunked
            long encodedLength = (long) ((data.length + 2) / 3) * 4;
            int lineLength = codec.lineLength;
            if (lineLength > 0) {
                long lineLen = lineLength;
                // Counted as long so a huge input reports the size instead of overflowing int.
                encodedLength += (encodedLength + lineLen - 1L) / lineLen * codec.chunkSeparatorLength;
            }
            if (encodedLength > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("Input array too big, the output array would be bigger (" + encodedLength
                        + ") than the specified maximum size of 2147483647");
            }
            // The codec state is cleared before the first encode call.
            codec.buffer = null;
            codec.pos = 0;
            codec.readPos = 0;
            codec.currentLinePos = 0;
            codec.modulus = 0;
            codec.eof = false;
            if (data.length != 0) {
                codec.encode(data.length, data);
                // a length of -1 flushes the final partial group
                codec.encode(-1, data);
                int available = codec.pos - codec.readPos;
                data = new byte[available];
                codec.readResults(available, data);
            }
        }
        if (data != null) {
            try {
                return new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("UTF-8: " + e);
            }
        }
        return null;
    }

    /**
     * Null gives null, and an empty string gives an empty array.
     */
    public static byte[] base64Decode(String data) {
        Base64Codec codec = new Base64Codec(Base64Codec.STANDARD_ENCODE_TABLE, 0, false);
        byte[] bytes;
        if (data == null) {
            bytes = null;
        } else {
            try {
                bytes = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("UTF-8: " + e);
            }
        }
        codec.buffer = null;
        codec.pos = 0;
        codec.readPos = 0;
        codec.currentLinePos = 0;
        codec.modulus = 0;
        codec.eof = false;
        if (bytes != null && bytes.length != 0) {
            codec.decode(bytes.length, bytes);
            // a length of -1 marks the end of input
            codec.decode(-1, bytes);
            // readPos was reset to 0, so pos is the number of decoded bytes.
            int available = codec.pos;
            bytes = new byte[available];
            codec.readResults(available, bytes);
        }
        return bytes;
    }

}

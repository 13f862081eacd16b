/*
 * Static helpers for RxJava error routing, lenient numeric parsing, uptime timing and the native
 * JPEG transcoder. reportError and reportErrorWithValue first pass the throwable through
 * throwIfFatal, then hand it to the observer. throwIfErrors turns a list of collected errors into
 * one throw. The other helpers stand alone, and elapsedMillis reads the shared mutable
 * startTimeMillis field.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import rx.Observer;
import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;

/**
 * Static helpers for Rx error routing, loose numeric parsing, and the native JPEG transcoder.
 */
public final class RxUtils {

    /**
     * A throwable that matches a listed type is rethrown unchanged, so it never reaches an
     * observer. Any other throwable, including null, falls through and the method returns
     * normally.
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
        throwIfFatal(throwable);
        observer.onError(throwable);
    }

    public static void reportErrorWithValue(Throwable throwable, Observer observer, Object value) {
        throwIfFatal(throwable);
        // The value is added as the last cause, so the observer's error carries the item that was
        // being handled when it failed.
        observer.onError(OnErrorThrowable.addValueAsLastCause(throwable, value));
    }

    /**
     * A null or empty list returns without throwing. A single error is rethrown as it is if
     * unchecked, or else wrapped in a RuntimeException. Two or more errors become one
     * CompositeException.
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


    /**
     * elapsedMillis uses this as its zero point, so while it stays 0 the result equals uptime
     * since boot.
     */
    public static long startTimeMillis;

    public static final long elapsedMillis() {
        return SystemClock.uptimeMillis() - startTimeMillis;
    }

    /**
     * Null and unsupported types both yield 0, but only unsupported types are logged.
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
                // longValue keeps only the low 64 bits, so "18446744073709551615" gives -1 instead
                // of failing. Non-numeric text throws and gives 0.
                return new BigInteger((String)v).longValue();
            } catch (Exception e) {
                AppContextHolder2.logError("parse unsigned long error from string, v=" + v + ", " + e);
                return 0;
            }
        } else if (v instanceof Double) {
            try {
                // The value is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3. NaN or
                // infinity makes valueOf throw, which gives 0.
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
            // The (int, boolean) constructor is looked up by reflection and its result is cast.
            // Any reflective failure is rethrown with the cause attached.
            return (ImageTranscoderFactory)NativeJpegTranscoderFactory.class.getConstructor(Integer.TYPE, Boolean.TYPE).newInstance(new Object[]{Integer.valueOf(maxBitmapSize), Boolean.valueOf(downsampleEnabled)});
        } catch (NoSuchMethodException | SecurityException | InstantiationException | InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            throw new RuntimeException("Dependency ':native-imagetranscoder' is needed to use the default native image transcoder.", e);
        }
    }

}

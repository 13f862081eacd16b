package sg.cymeza.voicechat;

import rx.exceptions.Exceptions;

/** Rounding, and rethrowing of errors that must not be swallowed. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int round(float value) {
        return Math.round(value);
    }

    /** Rethrows the errors that no operator may swallow, such as OutOfMemoryError. */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}

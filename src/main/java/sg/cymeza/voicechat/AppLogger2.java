/*
 * Static logging helpers that each check NinePatchHelper.isAtLeastFive against a fixed threshold
 * of 2, 4, 5 or 6 before doing any work. Messages are formatted with String.format and a null
 * locale, so no localization is applied, and a malformed pattern throws IllegalFormatException
 * once the threshold passes. Only logWarnException and logErrorThrowable pass anything on, through
 * NinePatchHelper.logException, and both use a tag plus a Throwable.
 */
package sg.cymeza.voicechat;

public final class AppLogger2 {
    /**
     * Shared singleton behind every method. Each call reads its level check from here.
     */
    public static final NinePatchHelper logger = NinePatchHelper.INSTANCE;

    /**
     * Threshold 5. After formatting, it delegates to logWarnException with DefaultLogTag as the
     * tag class, which checks threshold 5 again.
     */
    public static void logWarnWithException(Exception exception, String message, Object... args) {
        if (logger.isAtLeastFive(5)) {
            String.format(null, message, args);
            logWarnException(DefaultLogTag.class, exception);
        }
    }

    /**
     * Threshold 6, with the pattern in str2 formatted against objArr.
     */
    public static void logErrorTagged(String str, String str2, Object... objArr) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(6)) {
            String.format(null, str2, objArr);
            helper.getClass();
        }
    }

    public static void logWarnFormatted(Class<?> cls, String str, Object... objArr) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(5)) {
            String.format(null, str, objArr);
            helper.getClass();
        }
    }

    /**
     * Threshold 2, with exactly two format arguments packed into an array.
     */
    public static void logVerboseTwoArgs(Class<?> cls, String str, Object obj, Object obj2) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(2)) {
            cls.getSimpleName();
            String.format(null, str, new Object[]{obj, obj2});
            helper.getClass();
        }
    }

    public static void logVerboseThreeArgs(Class<?> cls, String str, Object obj, Object obj2, Object obj3) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(2)) {
            String.format(null, str, new Object[]{obj, obj2, obj3});
            if (helper.isAtLeastFive(2)) {
                cls.getSimpleName();
            }
        }
    }

    /**
     * The single object is wrapped in a one-element array, so the message pattern should hold one
     * placeholder.
     */
    public static void logVerboseObject(Class clazz, Object object, String message) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(2)) {
            clazz.getSimpleName();
            String.format(null, message, new Object[]{object});
            helper.getClass();
        }
    }

    /**
     * Threshold 4. The message is not formatted.
     */
    public static void logInfo(String message) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(4)) {
            helper.getClass();
        }
    }

    public static void logWarnClass(Class clazz) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(5)) {
            helper.getClass();
        }
    }

    /**
     * The tag is the class's simple name; for example, DefaultLogTag.class gives the tag
     * "DefaultLogTag".
     */
    public static void logWarnException(Class clazz, Exception exception) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(5)) {
            String simpleName = clazz.getSimpleName();
            helper.getClass();
            NinePatchHelper.logException(simpleName, exception);
        }
    }

    public static void logErrorMessage(String message) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(6)) {
            helper.getClass();
        }
    }

    public static void logErrorClass(Class clazz) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(6)) {
            helper.getClass();
        }
    }

    public static void logErrorFormatted(Class<?> cls, String str, Object... objArr) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(6)) {
            String simpleName = cls.getSimpleName();
            String.format(null, str, objArr);
            helper.getClass();
        }
    }

    /**
     * Threshold 6. Unlike logWarnException, str is used directly as the tag.
     */
    public static void logErrorThrowable(String str, String str2, Throwable th) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(6)) {
            helper.getClass();
            NinePatchHelper.logException(str, th);
        }
    }

    /**
     * Threshold 5, formatting str2 with objArr.
     */
    public static void logWarnTagged(String str, String str2, Object... objArr) {
        NinePatchHelper helper = logger;
        if (helper.isAtLeastFive(5)) {
            String.format(null, str2, objArr);
            helper.getClass();
        }
    }
}

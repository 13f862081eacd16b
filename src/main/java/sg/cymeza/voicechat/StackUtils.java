package sg.cymeza.voicechat;

/** Turns thread stacks into text for logs and reports, and into a short tag that groups equal stacks. */
public final class StackUtils {
    private StackUtils() {
    }

    public static String stackToString(StackTraceElement[] elements) {
        if (elements == null || elements.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append("\tat ").append(element).append('\n');
        }
        return sb.toString();
    }

    public static String getStackTag(StackTraceElement[] elements) {
        if (elements == null || elements.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append(element.getClassName()).append('.').append(element.getMethodName()).append(';');
        }
        return Integer.toHexString(sb.toString().hashCode());
    }

    public static String getStackTrace() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Drops the frames of Thread.getStackTrace and of this class.
        int skip = 0;
        while (skip < elements.length && (elements[skip].getClassName().equals(Thread.class.getName())
                || elements[skip].getClassName().equals(StackUtils.class.getName()))) {
            skip++;
        }
        StackTraceElement[] caller = new StackTraceElement[elements.length - skip];
        System.arraycopy(elements, skip, caller, 0, caller.length);
        return stackToString(caller);
    }

    public static String currentStackTrace() {
        return getStackTrace();
    }

    public static String currentStack() {
        return getStackTrace();
    }
}

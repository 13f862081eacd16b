package sg.cymeza.voicechat;

import java.util.List;

/** Argument checks used by the measurement and app-check code. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Checks.checkNotNull(reference);
    }

    public static void checkArgument(boolean expression) {
        Checks.checkArgument(expression);
    }

    public static String checkNotEmpty(String string) {
        return Checks.checkNotEmpty(string);
    }

    public static String checkString(String string) {
        return Checks.checkNotEmpty(string);
    }

    public static String validate(String string) {
        return Checks.checkNotEmpty(string);
    }

    /** Throws unless the operation got exactly the expected number of arguments. */
    public static void check(int expected, String operation, List<?> args) {
        if (args.size() != expected) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d",
                    operation, expected, args.size()));
        }
    }
}

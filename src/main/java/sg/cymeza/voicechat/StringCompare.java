package sg.cymeza.voicechat;

/** Comparison helpers for comparators: primitives by value, strings and comparables with nulls first. */
public final class StringCompare {
    private StringCompare() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(String a, String b) {
        return compareValues(a, b);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareStrings(String a, String b) {
        return compareValues(a, b);
    }

    public static int compareNullable(String a, String b) {
        return compareValues(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}

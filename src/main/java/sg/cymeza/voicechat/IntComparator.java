package sg.cymeza.voicechat;

/** Comparison helpers: ints, and comparable values with null ordered first. */
public final class IntComparator {
    private IntComparator() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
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

package sg.cymeza.voicechat;

/** Uids are unsigned 32-bit values kept in an int; this widens one to its long value. */
public final class UidUtils {
    private UidUtils() {
    }

    public static long toLong(int uid) {
        return uid & 0xffffffffL;
    }
}

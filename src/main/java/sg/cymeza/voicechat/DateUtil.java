package sg.cymeza.voicechat;

/**
 * Calendar days as ints, for remembering in preferences which day a count belongs to.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** Today's local date as yyyyMMdd, e.g. 20261215; callers compare it with a stored day. */
    public static int today() {
        return Integer.parseInt(DayIdUtils.toDayId(System.currentTimeMillis()));
    }
}

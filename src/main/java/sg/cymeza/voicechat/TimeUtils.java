package sg.cymeza.voicechat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date formats shared per thread, and formatting of a time with a given format. */
public final class TimeUtils {
    /** Minutes and seconds, for short durations. */
    public static final ThreadLocal<SimpleDateFormat> FORMATTER_TIME_SECOND =
            ThreadLocal.withInitial(() -> {
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format;
            });

    private TimeUtils() {
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}

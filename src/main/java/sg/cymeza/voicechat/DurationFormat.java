/*
 * Formats a microsecond duration as hours, minutes, seconds and milliseconds, truncating to whole
 * milliseconds and peeling off each unit in turn.
 */
package sg.cymeza.voicechat;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormat {
    public static String format(long micros) {
        // For example, 3723456789 µs truncates to 3723456 ms and prints 01:02:03.456. Hours above
        // 99 print with more digits, since %02d is only a minimum width.
        long millis = TimeUnit.MICROSECONDS.toMillis(micros);
        long toHours = TimeUnit.MILLISECONDS.toHours(millis);
        long toMinutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(toHours));
        long millis2 = millis - TimeUnit.HOURS.toMillis(toHours);
        long toSeconds = TimeUnit.MILLISECONDS.toSeconds(millis2 - TimeUnit.MINUTES.toMillis(toMinutes));
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", Long.valueOf(toHours), Long.valueOf(toMinutes), Long.valueOf(toSeconds), Long.valueOf((millis - TimeUnit.HOURS.toMillis(toHours)) - TimeUnit.MINUTES.toMillis(toMinutes) - TimeUnit.SECONDS.toMillis(toSeconds)));
    }
}

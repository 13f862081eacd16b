/*
 * Gives a new pattern formatter each call, with numeric zone offset (Z).
 */
package sg.cymeza.voicechat;

import java.time.format.DateTimeFormatter;

public final class DateFormats {
    public static DateTimeFormatter getIsoDateFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }
}

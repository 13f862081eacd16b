/*
 * Default time zone's raw UTC offset in milliseconds, read once at class load, without daylight
 * saving.
 */
package sg.cymeza.voicechat;

import java.util.TimeZone;

public final class TimeZoneUtils {
   public static final int RAW_OFFSET = TimeZone.getDefault().getRawOffset();
}

/*
 * Converts birthdays between "yyyy-MM-dd" text and Calendar, and compares a birthday with the
 * current date against a lazily loaded age limit. isMinor compares year, then month, then day of
 * month, and stops at the first decisive difference. getDaysInMonth returns today's day of month.
 * The only exception is a February 29 in a year not divisible by 4, for which it returns 28.
 */
package sg.cymeza.voicechat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.LazyKt;

public final class UserBirthdayHelper {
    public static final kotlin.Lazy MINOR_AGE_YEARS = LazyKt.lazy(new BootstrapFunction(2));

    public static boolean isMinor(Calendar calendar) {
        int year;
        int month;
        int day;
        // The limit is computed on first use by the lazy value and reused after that.
        int intValue = ((Number) MINOR_AGE_YEARS.getValue()).intValue();
        // A null birthday counts as not a minor, so the method returns false.
        boolean noBirthday = calendar == null;
        if (!noBirthday) {
            Calendar calendar2 = Calendar.getInstance();
            year = calendar2.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
            IndexLogger.info("checkIsMinor() year:", year, "UserBirthdayHelper");
            // A year difference above the limit returns false, and one below it returns true. When
            // the difference equals the limit, a positive month difference gives false and a
            // negative one gives true. With equal months, a day difference of 0 or more gives
            // false and a negative one gives true. For example, a difference of 17 years against a
            // limit of 18 gives true.
            if (year <= intValue) {
                if (year >= intValue) {
                    month = calendar2.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
                    LogFacade.debug("UserBirthdayHelper", "checkIsMinor() year:" + year + ", month:" + month);
                    if (month > 0) {
                        return false;
                    }
                    if (month < 0) {
                        return true;
                    }
                    day = calendar2.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
                    PacketErrorLogger.appendAndLog(MiscUtils.buildString("checkIsMinor() year:", year, ", month:", month, ", day:"), day, "UserBirthdayHelper");
                    if (day >= 0) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static int getDaysInMonth(int year) {
        // Calendar field 2 is MONTH, which is zero-based, hence the + 1. Field 5 is DAY_OF_MONTH.
        int month = Calendar.getInstance().get(2) + 1;
        int day = Calendar.getInstance().get(5);
        if (month == 2 && day == 29 && year % 4 != 0) {
            return 28;
        }
        return day;
    }

    /** Parses a "yyyy-MM-dd" birthday; null or unparseable text gives null. */
    public static Calendar strToCalendar(String birthday) {
        if (birthday == null || birthday.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as month 13, and the method returns
        // null instead of rolling the date over.
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(birthday));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats a birthday as "yyyy-MM-dd". */
    public static String calendarToStr(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added to print months 01 to 12.
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}

/*
 * Keeps one SimpleDateFormat per thread for each fixed pattern, because a shared SimpleDateFormat
 * instance is not thread-safe; each instance is created lazily on a thread's first get. Every
 * pattern uses the default locale read once when the class loads. Also holds small helpers that
 * format dates or epoch millis and compare calendar days, returning "" when formatting throws.
 */
package sg.cymeza.voicechat.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public enum TimeUnit {
        SECOND, MILLISECOND;
    }

    /**
     * Locale.getDefault() is evaluated once at class initialisation, so later locale changes do
     * not affect any of these formats.
     */
    public static final DateFormatThreadLocal dateTimeFormat = new DateFormatThreadLocal(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final DateFormatThreadLocal dateNumFormat = new DateFormatThreadLocal(
            "yyyy-MM-dd", Locale.getDefault());

    private static final DateFormatThreadLocal yearMonthFormat = new DateFormatThreadLocal(
            "yyyy-MM", Locale.getDefault());

    private static final DateFormatThreadLocal yearFormat = new DateFormatThreadLocal(
            "yyyy", Locale.getDefault());

    private static final DateFormatThreadLocal monthFormat = new DateFormatThreadLocal(
            "MM", Locale.getDefault());

    private static final DateFormatThreadLocal dateDayFormat = new DateFormatThreadLocal(
            "dd", Locale.getDefault());

    public static final DateFormatThreadLocal shortDateTimeFormat = new DateFormatThreadLocal(
            "MM/dd HH:mm", Locale.getDefault());

    public static final DateFormatThreadLocal monthDayFormat = new DateFormatThreadLocal(
            "MM/dd", Locale.getDefault());

    public static final DateFormatThreadLocal slashDateFormat = new DateFormatThreadLocal(
            "yyyy/MM/dd", Locale.getDefault());

    public static final DateFormatThreadLocal timeSecondFormat = new DateFormatThreadLocal(
            "HH:mm:ss", Locale.getDefault());

    public static final DateFormatThreadLocal timeShortFormat = new DateFormatThreadLocal(
            "HH:mm", Locale.getDefault());

    private static final DateFormatThreadLocal dateYearFormat = new DateFormatThreadLocal(
            "yyyyMMdd", Locale.getDefault());

    public static final DateFormatThreadLocal fileStampFormat = new DateFormatThreadLocal(
            "yyyyMMdd_HHmmss", Locale.getDefault());

    private static final DateFormatThreadLocal fileStampShortFormat = new DateFormatThreadLocal(
            "yyMMdd_HHmmss", Locale.getDefault());

    /**
     * No initialValue is supplied, so the first get on a thread sees null and builds and stores
     * the format; later calls on that thread reuse it.
     */
    public static final class DateFormatThreadLocal extends
            ThreadLocal<SimpleDateFormat> {
        public final String pattern;
        public final Locale locale;

        public DateFormatThreadLocal(String patern, Locale locale) {
            this.pattern = patern;
            this.locale = locale;
        }

        @Override
        public final SimpleDateFormat get() {
            SimpleDateFormat df = super.get();
            if (df == null) {
                df = new SimpleDateFormat(this.pattern, locale);
                set(df);

            }
            return df;
        }
    }

    /**
     * Fields 0, 1 and 6 are Calendar ERA, YEAR and DAY_OF_YEAR, each read in its own calendar's
     * time zone. A null cal2 gives false, while cal1 must be non-null.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal2 == null) {
            return false;
        }
        return ((cal1.get(0) == cal2.get(0)) && (cal1.get(1) == cal2.get(1)) && (cal1
                .get(6) == cal2.get(6)));
    }

    public static String formatDate(Date date, SimpleDateFormat dateFormate) {
        try {
            // Any exception, such as from a null date or a null format, yields "".
            return dateFormate.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    public static String formatMillis(SimpleDateFormat dateFormat, long millis) {
        // millis counts from the Unix epoch; a formatting failure returns "".
        Date date = new Date(millis);
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
        }
        return "";
    }



}

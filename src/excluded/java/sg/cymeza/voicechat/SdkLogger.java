/*
 * Builds one log line from a message and up to three arguments. Each argument is rendered either
 * exactly or in a coarse form that hides detail. The tag is taken once from MeasurementService and
 * cached under the object's lock. The LevelLogger fields are per-level front ends created in the
 * constructor. getPendingMessage separately reads a timed sample that CampaignPrefs keeps in
 * preferences.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

/**
 * Formats log messages with up to three arguments; messages of level 5 and above are also handed
 * to the service executor.
 */
public final class SdkLogger extends InitializableComponent2 {
    public final LevelLogger assertLogger;
    public final LevelLogger assertSummaryLogger;
    public final LevelLogger assertStackLogger;
    public final LevelLogger debugLogger;
    public final LevelLogger errorLogger;
    public final LevelLogger errorSummaryLogger;
    public final LevelLogger errorStackLogger;
    public final LevelLogger infoLogger;
    public final LevelLogger warnLogger;
    public char prefixChar;
    public long lastSeenTime;
    public String tag;

    public SdkLogger(MeasurementService measurementService) {
        super(measurementService);
        this.lastSeenTime = -1;
        // Levels 6 and 5 each get three loggers that differ only in the two flags passed; levels
        // 4, 3 and 2 get one each, with both flags false.
        this.assertLogger = new LevelLogger(this, 6, false, false);
        this.assertSummaryLogger = new LevelLogger(this, 6, true, false);
        this.assertStackLogger = new LevelLogger(this, 6, false, true);
        this.errorLogger = new LevelLogger(this, 5, false, false);
        this.errorSummaryLogger = new LevelLogger(this, 5, true, false);
        this.errorStackLogger = new LevelLogger(this, 5, false, true);
        this.warnLogger = new LevelLogger(this, 4, false, false);
        this.infoLogger = new LevelLogger(this, 3, false, false);
        this.debugLogger = new LevelLogger(this, 2, false, false);
    }

    /**
     * Turns one argument into text. Null gives "", which formatMessage then skips together with
     * its separator. With the flag set, long numbers become a digit-count range, throwables are
     * shown by class name, and other plain objects become "-".
     */
    public static String formatValue(Object value, boolean useSecondArgFormat) {
        if (value == null) {
            return "";
        }
        if (value instanceof Integer) {
            // Widening an Integer to Long lets both types share the numeric branch.
            value = Long.valueOf((long) ((Integer) value).intValue());
        }
        String str = "-";
        if (value instanceof Long) {
            if (!useSecondArgFormat) {
                return String.valueOf(value);
            }
            Long longValue = (Long) value;
            // Values below 100 in magnitude are shown exactly, even in the coarse form.
            if (Math.abs(longValue.longValue()) < 100) {
                return String.valueOf(value);
            }
            String sign = String.valueOf(value).charAt(0) == '-' ? "-" : "";
            String digits = String.valueOf(Math.abs(longValue.longValue()));
            // Produces the range of all numbers with the same digit count. For 12345, digits has 5
            // characters, so round is 10^4 = 10000 and round2 is 10^5 - 1 = 99999, giving
            // "10000...99999"; for -12345 the result is "-10000...-99999".
            long round = Math.round(Math.pow(10.0d, (double) (digits.length() - 1)));
            long round2 = Math.round(Math.pow(10.0d, (double) digits.length()) - 1.0d);
            StringBuilder stringBuilder = new StringBuilder(((sign.length() + 43) + sign.length()) + digits.length());
            stringBuilder.append(sign);
            stringBuilder.append(round);
            stringBuilder.append("...");
            stringBuilder.append(sign);
            stringBuilder.append(round2);
            return stringBuilder.toString();
        } else if (value instanceof Boolean) {
            return String.valueOf(value);
        } else {
            if (value instanceof Throwable) {
                Throwable th = (Throwable) value;
                StringBuilder stringBuilder2 = new StringBuilder(useSecondArgFormat ? th.getClass().getName() : th.toString());
                String packagePrefix = getPackagePrefix(MeasurementService.class.getCanonicalName());
                StackTraceElement[] stackTrace = th.getStackTrace();
                int length = stackTrace.length;
                int i = 0;
                // Appends only the first non-native stack frame whose class shares
                // MeasurementService's package prefix; if no frame matches, just the class name or
                // toString is returned.
                while (i < length) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    if (!(stackTraceElement.isNativeMethod() || stackTraceElement.getClassName() == null || !getPackagePrefix(stackTraceElement.getClassName()).equals(packagePrefix))) {
                        stringBuilder2.append(": ");
                        stringBuilder2.append(stackTraceElement);
                        break;
                    }
                    i++;
                }
                return stringBuilder2.toString();
            } else if (value instanceof TokenHolder) {
                // A TokenHolder prints its token unchanged in both forms.
                return ((TokenHolder) value).token;
            } else {
                if (!useSecondArgFormat) {
                    str = String.valueOf(value);
                }
                return str;
            }
        }
    }

    @Override
    public final boolean canInitialize() {
        return false;
    }

    /**
     * skipLocal and skipService switch off each sink independently, and the local sink also
     * requires Log.isLoggable to pass for the cached tag.
     */
    public final void logInternal(int level, boolean skipLocal, boolean skipService, String message, Object arg1, Object arg2, Object arg3) {
        if (!skipLocal && isLoggable(level)) {
            Log.println(level, getTag(), formatMessage(false, message, arg1, arg2, arg3));
        }
        if (!(skipService || level < 5)) {
            Preconditions.checkNotNull(message);
            ServiceExecutor serviceExecutor = ((MeasurementService) this.service).executor;
            // When the executor is missing or not yet initialized, nothing is queued and only the
            // tag is resolved.
            if (serviceExecutor == null) {
                getTag();
            } else if (serviceExecutor.initialized) {
                // Levels above 8 are clamped before queuing, so level 9 is sent as 8.
                if (level >= 9) {
                    level = 8;
                }
                serviceExecutor.execute(new SampledLogTask(this, level, message, arg1, arg2, arg3));
            } else {
                getTag();
            }
        }
    }

    public final boolean isLoggable(int level) {
        return Log.isLoggable(getTag(), level);
    }

    public final LevelLogger getAssertLogger() {
        return this.assertLogger;
    }

    public final LevelLogger getDebugLogger() {
        return this.debugLogger;
    }

    public final LevelLogger getErrorLogger() {
        return this.errorLogger;
    }

    /**
     * Returns the stored sample as count, colon and value only when the time since the sample's
     * start is between one and two intervals; in every other case it returns null. With an
     * interval of 1000 ms, an elapsed time of 500 keeps the sample, 1500 reads it and resets it,
     * and 2500 resets it without reading.
     */
    public final String getPendingMessage() {
        if (getCampaignPrefs().timedSample == null) {
            return null;
        }
        Pair pair;
        TimedSample sample = getCampaignPrefs().timedSample;
        CampaignPrefs campaignPrefs = sample.prefs;
        campaignPrefs.checkReady();
        campaignPrefs.checkReady();
        long j = sample.prefs.getPreferences().getLong(sample.startKey, 0);
        long abs;
        // A zero start time means no sample was started; reset is called and elapsed counts as 0,
        // so null follows whenever the interval is positive.
        if (j == 0) {
            sample.reset();
            abs = 0;
        } else {
            ((HttpConfig) campaignPrefs.getClock()).getClass();
            // abs makes a start time in the future count the same as one in the past.
            abs = Math.abs(j - System.currentTimeMillis());
        }
        long interval = sample.interval;
        if (abs >= interval) {
            if (abs > (interval << 1)) {
                sample.reset();
            } else {
                String string = campaignPrefs.getPreferences().getString(sample.valueKey, null);
                long count = campaignPrefs.getPreferences().getLong(sample.countKey, 0);
                // reset runs before the result is checked, so the sample is consumed even when its
                // string is missing or its count is not positive.
                sample.reset();
                if (string == null || count <= 0) {
                    Pair emptyPair = CampaignPrefs.NO_VALUE;
                    if (emptyPair == null) {
                        return null;
                    }
                    pair = emptyPair;
                } else {
                    pair = new Pair(string, Long.valueOf(count));
                }
                if (pair != CampaignPrefs.NO_VALUE) {
                    return IntFieldAppender.concat(String.valueOf(pair.second), ":", (String) pair.first);
                }
            }
        }
        return null;
    }

    /**
     * Falls back to "FA" when the service has no logTag; because the result is cached, later
     * changes to logTag are not picked up.
     */
    public final String getTag() {
        synchronized (this) {
            if (this.tag == null) {
                Object service = this.service;
                this.tag = ((MeasurementService) service).logTag != null ? ((MeasurementService) service).logTag : "FA";
            }
            Preconditions.checkNotNull(this.tag);
            return this.tag;
        }
    }

    /**
     * Drops the last dotted segment, so "a.b.C" gives "a.b". A name with no dot yields either ""
     * or the name itself, depending on Callbacks.emptyPrefixFlag; empty or null input gives "".
     */
    public static String getPackagePrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int lastIndexOf = str.lastIndexOf('.');
        if (lastIndexOf == -1) {
            ((FlagValues) FlagSupplierHolder.supplier.get()).getClass();
            return Callbacks.emptyPrefixFlag.get(null).booleanValue() ? "" : str;
        } else {
            return str.substring(0, lastIndexOf);
        }
    }

    /**
     * Puts ": " between the message and the first argument and ", " between arguments, and skips
     * any empty part together with its separator. Message "m" with arguments "a", "" and "c" gives
     * "m: a, c"; with only the third argument it gives "m: c".
     */
    public static String formatMessage(boolean summarize, String message, Object arg1, Object arg2, Object arg3) {
        String separator = "";
        String text = message == null ? "" : message;
        String formatValue = formatValue(arg1, summarize);
        String formatValue2 = formatValue(arg2, summarize);
        String formatValue3 = formatValue(arg3, summarize);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            stringBuilder.append(text);
            separator = ": ";
        }
        String lastSeparator = ", ";
        if (!TextUtils.isEmpty(formatValue)) {
            stringBuilder.append(separator);
            stringBuilder.append(formatValue);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(formatValue2)) {
            stringBuilder.append(separator);
            stringBuilder.append(formatValue2);
        } else {
            lastSeparator = separator;
        }
        if (!TextUtils.isEmpty(formatValue3)) {
            stringBuilder.append(lastSeparator);
            stringBuilder.append(formatValue3);
        }
        return stringBuilder.toString();
    }

    /**
     * Wrapping a string in TokenHolder makes formatValue print it unchanged even in the coarse
     * form, where plain objects become "-"; a null string stays null and is rendered as "".
     */
    public static TokenHolder wrapMessage(String str) {
        return str == null ? null : new TokenHolder(str);
    }
}

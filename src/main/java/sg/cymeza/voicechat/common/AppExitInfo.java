/*
 * Copies an ApplicationExitInfo record into a plain object with public fields, then renders it as
 * a string map with "lexit_" keys or as one log line. The pid, process name, reason, status, PSS
 * and RSS come from public getters. Description, importance, sub-reason and timestamp are read by
 * reflection on the record's private fields. The reason text is taken from the platform's
 * reasonCodeToString, with a local table as backup. Below API R, and on any reflection failure,
 * each reflected value falls back to an empty string or zero. A freshly constructed instance holds
 * only defaults until from fills it.
 */
package sg.cymeza.voicechat.common;

import android.app.ApplicationExitInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ReflectionHelper;

public class AppExitInfo {

    public int mPid;
    public String mProcessName =  "";
    public int mReason;
    public String mReasonString = "";
    public int mStatus;
    public String mSubReason =  "";
    public int mImportance;
    // in KB
    public int mPss;
    // in KB
    public int mRss;
    public long mTimestamp;
    public String mDescription = "";

    /**
     * Returns null for null input, so callers must check the result before calling toMap or
     * toString.
     */
    static public AppExitInfo from(ApplicationExitInfo appExitInfo) {
        if (appExitInfo == null) {
            return null;
        }
        final AppExitInfo wrapper = new AppExitInfo();
        wrapper.mPid = appExitInfo.getPid();
        // The platform may hand back null here, which replaces the "" default; toMap then stores
        // the text "null".
        wrapper.mProcessName = appExitInfo.getProcessName();
        wrapper.mReason = appExitInfo.getReason();
        wrapper.mReasonString = AppExitInfo.reasonCodeToString(appExitInfo.getReason());
        wrapper.mStatus = appExitInfo.getStatus();
        wrapper.mSubReason = getSubReason(appExitInfo);
        wrapper.mImportance = getImportance(appExitInfo);
        // Shifting right by 10 divides by 1024 and rounds down, so a reported 5000 becomes 4; the
        // long is then narrowed to int.
        wrapper.mPss = (int) (appExitInfo.getPss() >> 10);
        wrapper.mRss = (int) (appExitInfo.getRss() >> 10);
        wrapper.mTimestamp = getTimestamp(appExitInfo);
        wrapper.mDescription = getDescription(appExitInfo);
        return wrapper;
    }

    private static String getDescription(ApplicationExitInfo appExitInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "";
        }
        try {
            // The field is looked up by name on the runtime class, so a renamed or missing field
            // ends in the catch below and yields "".
            final Field field = ReflectionHelper.findField(appExitInfo.getClass(), "mDescription");
            field.setAccessible(true);
            // If the field holds null, null is returned and later reaches toMap unchanged.
            return (String) field.get(appExitInfo);
        } catch (Throwable t) {
            return "";
        }
    }

    private static int getImportance(ApplicationExitInfo appExitInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }
        try {
            final Field field = ReflectionHelper.findField(appExitInfo.getClass(), "mImportance");
            field.setAccessible(true);
            // The cast unboxes an Integer; a field of any other type throws ClassCastException,
            // which the catch turns into 0.
            return (int) field.get(appExitInfo);
        } catch (Throwable t) {
            return 0;
        }
    }

    private static String getSubReason(ApplicationExitInfo appExitInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "";
        }
        // Declared outside the try so the catch can still report a value already read: 0 if the
        // field read failed, or the real number if only the name lookup failed.
        int subReason = 0;
        try {
            final Field field = ReflectionHelper.findField(appExitInfo.getClass(), "mSubReason");
            field.setAccessible(true);
            subReason = (int) field.get(appExitInfo);
            final Method method = ReflectionHelper.findMethod(
                    appExitInfo.getClass(),
                    "subreasonToString",
                    int.class);
            // Yields a number followed by its name in parentheses, for example sub-reason 5 with
            // name X gives "5(X)"; the method is invoked with a null receiver, so it must be
            // static.
            return subReason + "(" + ((String) method.invoke(null, subReason)) + ")";
        } catch (Throwable t) {
            return String.valueOf(subReason);
        }
    }

    private static long getTimestamp(ApplicationExitInfo appExitInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }
        try {
            final Field field = ReflectionHelper.findField(appExitInfo.getClass(), "mTimestamp");
            field.setAccessible(true);
            // The cast unboxes a Long; any failure, including a type mismatch, returns 0.
            return (long) field.get(appExitInfo);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Below API R this returns "" before either the reflective call or the table is tried.
     */
    private static String reasonCodeToString(int reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "";
        }
        try {
            final Method method = ReflectionHelper.findMethod(
                    ApplicationExitInfo.class,
                    "reasonCodeToString",
                    int.class);
            method.setAccessible(true);
            final String result = (String) method.invoke(null, reason);
            // A null or empty platform answer falls through to the local table instead of being
            // returned.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable t) {}

        // Covers codes 1 to 13; 0 and every other unlisted code map to "UNKNOWN".
        switch(reason) {
            case 1:
                return "EXIT_SELF";
            case 2:
                return "SIGNALED";
            case 3:
                return "LOW_MEMORY";
            case 4:
                return "APP CRASH(EXCEPTION)";
            case 5:
                return "APP CRASH(NATIVE)";
            case 6:
                return "ANR";
            case 7:
                return "INITIALIZATION FAILURE";
            case 8:
                return "PERMISSION CHANGE";
            case 9:
                return "EXCESSIVE RESOURCE USAGE";
            case 10:
                return "USER REQUESTED";
            case 11:
                return "USER STOPPED";
            case 12:
                return "DEPENDENCY DIED";
            case 13:
                return "OTHER KILLS BY SYSTEM";
            default:
                return "UNKNOWN";
        }
    }

    public Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<>();
        map.put("lexit_pid", String.valueOf(mPid));
        map.put("lexit_pn", String.valueOf(mProcessName));
        map.put("lexit_r", String.valueOf(mReason));
        map.put("lexit_rs", String.valueOf(mReasonString));
        map.put("lexit_sts", String.valueOf(mStatus));
        map.put("lexit_sr", String.valueOf(mSubReason));
        map.put("lexit_imp", String.valueOf(mImportance));
        map.put("lexit_pss", String.valueOf(mPss));
        map.put("lexit_rss", String.valueOf(mRss));
        map.put("lexit_ts", String.valueOf(mTimestamp));
        // Unlike the other entries this is not passed through String.valueOf, so a null
        // description is stored as a null value.
        map.put("lexit_des", mDescription);
        return map;
    }

    @Override
    public String toString() {
        // The sub-reason is left out of this text, although toMap includes it.
        return "AppExitInfo(" +
                "timestamp=" + mTimestamp +
                " pid=" + mPid +
                " process=" + mProcessName +
                " reason=" + mReason +
                " mReasonString=" + mReasonString +
                " status=" + mStatus +
                " importance=" + mImportance +
                " pss=" + mPss +
                " rss=" + mRss +
                " description=" + mDescription +
                ")";
    }

}

/*
 * Singleton that plays two roles. As a stat-sender callback, it counts current-page report
 * outcomes in the records read and saved through DauStatusRecorder. As a lifecycle message
 * handler, it pulls an activity token out of each message's payload by reflection and passes it to
 * finishActivity. finishActivity then calls the activity manager service's finishActivity
 * reflectively. Every failure on the message path is swallowed, so a payload that lacks the
 * expected field does nothing. A separate static check decides from a JSON string whether a
 * visitor service counts as valid.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * Shared singleton that implements two unrelated callback interfaces; every method here is
 * stateless.
 */
public final class ActivityFinisher3 implements MessageHandler2, SenderCallback {
    public static final ActivityFinisher3 INSTANCE = new ActivityFinisher3();

    /**
     * Priority 100 only logs the high-priority cache size. Priority 99 also increments
     * current_page_report_failed_count in the stored records: a stored "3" becomes "4", and a
     * missing entry becomes "1". Other priorities do nothing. Any exception, including one from
     * reading or saving the records, is logged as a warning rather than thrown.
     */
    @Override // sg.cymeza.voicechat.SenderCallback
    public final void onReportFailed(int i, byte[] bArr, int i2) {
        HashMap loadPageReport;
        try {
            if (i2 == 100) {
                AppLog2.logError("HamoStatisSDK", "DailyReport Failed Send HighPriority, Cache size: " + StatCacheDbManager.getHighPriorityCacheSize());
            } else if (i2 == 99) {
                AppLog2.logError("HamoStatisSDK", "CurrentPage Failed Send, Cache size: " + StatCacheDbManager.getHighPriorityCacheSize());
                loadPageReport = DauStatusRecorder.readRecords();
                String str = (String) loadPageReport.get("current_page_report_failed_count");
                if (str == null) {
                    loadPageReport.put("current_page_report_failed_count", "1");
                } else {
                    // A stored value that is not an integer is left unchanged, but the records are
                    // still saved afterwards.
                    try {
                        loadPageReport.put("current_page_report_failed_count", String.valueOf(Integer.parseInt(str) + 1));
                    } catch (Exception unused) {
                    }
                }
                DauStatusRecorder.saveRecords(loadPageReport);
            }
        } catch (Exception e) {
            AppLog2.logWarn("HamoStatisSDK", "retry by tcp e:" + e.getLocalizedMessage());
        }
    }

    /** The stat sender delivered a report (key, payload, priority, creation time). */
    public final void onReportSuccess(String str, byte[] bArr, int i, long j) {
        HashMap loadPageReport;
        // Priority 100 calls reportStayPlace(true) only when the manager's reportOnLaunch flag is
        // set. Either way, nothing else happens for this priority.
        if (i == 100) {
            HamoStatisManager hamoStatisManager = HamoStatisManager.SingletonHolder.INSTANCE;
            if (hamoStatisManager.reportOnLaunch) {
                hamoStatisManager.reportStayPlace(true);
                return;
            }
            return;
        }
        // Priority 99 does the same counting as the failure path, using
        // current_page_report_success_count. Here, exceptions from reading or saving the records
        // reach the caller.
        if (i == 99) {
            loadPageReport = DauStatusRecorder.readRecords();
            String successCount = (String) loadPageReport.get("current_page_report_success_count");
            if (successCount == null) {
                loadPageReport.put("current_page_report_success_count", "1");
            } else {
                try {
                    loadPageReport.put("current_page_report_success_count", String.valueOf(Integer.parseInt(successCount) + 1));
                } catch (Exception unused) {
                }
            }
            DauStatusRecorder.saveRecords(loadPageReport);
        }
    }

    /**
     * Resume, pause and stop messages all read the token from a field named arg1 of the payload.
     * Only start messages use a field named token.
     */
    @Override // sg.cymeza.voicechat.MessageHandler2
    public final void onResumeActivityMessage(Message message) {
        finishActivityFromMessage(message);
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public final void onPauseActivityMessage(Message message) {
        finishActivityFromMessage(message);
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public final void onStartActivityMessage(Message message) {
        // Reads the private token field of whatever class message.obj has at runtime. A null obj,
        // a missing field or a failed finish is silently ignored.
        try {
            Class<?> cls = message.obj.getClass();
            Field field = cls.getDeclaredField("token");
            field.setAccessible(true);
            Object obj = message.obj;
            Object obj2 = field.get(obj);
            finishActivity((IBinder) obj2);
        } catch (Exception unused) {
        }
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public final void onStopActivityMessage(Message message) {
        finishActivityFromMessage(message);
    }

    public static void finishActivityFromMessage(Message message) {
        // Catches Throwable rather than Exception, so errors as well as exceptions from the
        // lookup, the cast or the finish call are swallowed.
        try {
            Class<?> cls = message.obj.getClass();
            Field field = cls.getDeclaredField("arg1");
            field.setAccessible(true);
            Object obj = message.obj;
            Object obj2 = field.get(obj);
            finishActivity((IBinder) obj2);
        } catch (Throwable unused) {
        }
    }

    // Finishes the activity with the given token through the hidden activity manager service.
    public static void finishActivity(IBinder iBinder) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Calls ActivityManager's static getService to get the service object. It then finds
        // finishActivity(IBinder, int, Intent, int) on that object's runtime class and calls it
        // with 0, no intent and 0. Reflection failures are thrown, and both callers in this class
        // swallow them.
        Object objInvoke = ActivityManager.class.getDeclaredMethod("getService", new Class[0]).invoke(null, new Object[0]);
        Class<?> cls = objInvoke.getClass();
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = IBinder.class;
        Class<?> cls2 = Integer.TYPE;
        clsArr[1] = cls2;
        clsArr[2] = Intent.class;
        clsArr[3] = cls2;
        Method declaredMethod = cls.getDeclaredMethod("finishActivity", clsArr);
        declaredMethod.setAccessible(true);
        declaredMethod.invoke(objInvoke, iBinder, 0, null, 0);
    }

    /**
     * Returns true only when three things hold: the enableGlobkKickOpt setting is on, the string
     * is non-empty valid JSON, and the device_ban_status value read from it is not "1". If the
     * setting is off, the string is empty or the JSON is malformed, the result is false.
     */
    public static boolean isVisitorServiceValid(String str) {
        LogFacade.info("VisitorServiceStateProviderImpl", "visitorServiceValid: " + str);
        if (RotyLiveSettings.INSTANCE.enableGlobkKickOpt() && !TextUtils.isEmpty(str)) {
            try {
                String strOptStringIfPresent = JsonUtils2.optStringIfPresent(new JSONObject(str), "device_ban_status");
                return !TextUtils.equals(strOptStringIfPresent, "1");
            } catch (JSONException unused) {
                return false;
            }
        }
        return false;
    }
}

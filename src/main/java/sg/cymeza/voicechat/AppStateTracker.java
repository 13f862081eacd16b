/*
 * Keeps app-level lifecycle history for diagnostics. A single static instance owns a listener
 * whose hooks log activity events, stamp foreground and background transition times, and append
 * entries to a page history capped at 80 entries. Activity starts and the app created, foreground,
 * background and destroyed transitions are added to the history, while paused, resumed, stopped
 * and created events are only logged. addTrackingInfo later copies the seconds since the last
 * transition, together with the joined history, into a report map.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class AppStateTracker {

    private static final String ACTION_APP_CREATED = "app created";

    private static final String ACTION_APP_DESTROYED = "app d";

    private static final String ACTION_FIRST_FG = "fg";

    private static final String ACTION_FIRST_GOOND = "bg";

    private static final String EVENT_CREATED = "c";

    private static final String EVENT_PAUSED = "p";

    private static final String EVENT_RESUMED = "r";

    private static final String EVENT_STARTED = "stt";

    private static final String EVENT_STOPPED = "stp";

    private static final int MAX_HISTORY_SIZE = 80;

    private static final String TAG = "memory_xlog";

    /**
     * Max heap as text, formatted on the first activity destroy and reused on every later one.
     */
    public static String cachedMaxMemory;

    public static final AppStateTracker INSTANCE;

    /**
     * Callback set built in the static initializer; each of its hooks writes to the shared
     * INSTANCE.
     */
    public ActivityTracker4 listener;

    /**
     * Simple class name of the activity that started most recently.
     */
    public String currentActivityName;

    /**
     * Ordered history, oldest entry first, holding at most 80 entries.
     */
    public LinkedList<String> pageHistory;

    /**
     * elapsedRealtime of the last foreground or background transition; addTrackingInfo measures
     * the elapsed seconds from it.
     */
    public long stateChangeTime;

    /**
     * elapsedRealtime of the first app creation, set only while it is still 0.
     */
    public long createdTime;

    /**
     * When true, each created FragmentActivity also gets a FragmentLifecycleLogger.
     */
    public boolean fragmentTracking;

    static {
        AppStateTracker tracker = new AppStateTracker();
        tracker.pageHistory = new LinkedList<>();
        new CopyOnWriteArrayList<>();
        tracker.listener = new ActivityTracker4() {
            @Override
            public final void onFirstStarted() {
                // Entering the foreground resets the timer. When exit reporting is enabled, it
                // also turns sync on and schedules the periodic task on the background executor 30
                // seconds later.
                tracker.stateChangeTime = SystemClock.elapsedRealtime();
                YYLog.info(TAG, "app fg");
                AppStateTracker.addPageHistory(tracker, ACTION_FIRST_FG);
                if (AppExitReporter.enabledLazy.getValue()) {
                    AppExitReporter.syncEnabled = true;
                    AppExecutors.getInstance().executeDelayed(TaskType.BACKGROUND, 30000L, AppExitReporter.periodicTask);
                }
            }

            @Override
            public final void onPausedHook(Activity activity) {
                AppStateTracker.logPageEvent(tracker, activity.getClass().getSimpleName(), EVENT_PAUSED);
            }

            @Override
            public final void onResumedHook(Activity activity) {
                AppStateTracker.logPageEvent(tracker, activity.getClass().getSimpleName(), EVENT_RESUMED);
            }

            @Override
            public final void onStartedHook(Activity activity) {
                String simpleName = activity.getClass().getSimpleName();
                AppStateTracker.logPageEvent(tracker, simpleName, EVENT_STARTED);
                // The entry adds the instance hash in hex, so that two instances of the same
                // activity class stay distinguishable, for example MainActivity@1a2b3c.
                AppStateTracker.addPageHistory(tracker, simpleName + "@" + Integer.toHexString(activity.hashCode()));
                tracker.currentActivityName = simpleName;
                AppExitReporter.requestSync(1);
            }

            @Override
            public final void onStoppedHook(Activity activity) {
                AppStateTracker.logPageEvent(tracker, activity.getClass().getSimpleName(), EVENT_STOPPED);
            }

            @Override
            public final void onAllStopped() {
                tracker.stateChangeTime = SystemClock.elapsedRealtime();
                Activity activity = AppContext2.getCurrentActivity();
                YYLog.info(TAG, "app bg, curActivity:" + activity + "[" + (activity != null ? activity.hashCode() : 0) + "], latest fragment:null");
                AppStateTracker.addPageHistory(tracker, ACTION_FIRST_GOOND);
                if (AppExitReporter.enabledLazy.getValue()) {
                    AppExitReporter.syncEnabled = false;
                }
            }

            @Override
            public final void onDestroyedHook(Activity activity) {
                tracker.getClass();
                if (activity != null) {
                    String str = activity.getClass().getSimpleName() + " destroy;";
                    String str2 = "";
                    try {
                        JSONObject jSONObject = new JSONObject();
                        // Each value is in KB and is then divided by 1024 in formatMemoryMb, so a
                        // 256 MB heap logs as 256.00. If building the JSON fails, the suffix stays
                        // empty and the line is still logged.
                        if (cachedMaxMemory == null) {
                            cachedMaxMemory = formatMemoryMb(Runtime.getRuntime().maxMemory() / 1024L);
                        }
                        jSONObject.put("maxMemory", cachedMaxMemory);
                        jSONObject.put("totalMemory", formatMemoryMb(Runtime.getRuntime().totalMemory() / 1024L));
                        jSONObject.put("freeMemory", formatMemoryMb(Runtime.getRuntime().freeMemory() / 1024L));
                        str2 = jSONObject.toString();
                    } catch (Exception e) {
                    }
                    YYLog.error(TAG, str + str2);
                }
            }

            @Override
            public final void onCreatedHook(Activity activity) {
                // Registered with recursive set to true, so nested child fragment managers are
                // covered too.
                if (tracker.fragmentTracking && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleLogger(tracker), true);
                }
                AppStateTracker.logPageEvent(tracker, activity.getClass().getSimpleName(), EVENT_CREATED);
            }

            @Override
            public final void onAllDestroyed() {
                YYLog.info(TAG, ACTION_APP_DESTROYED);
                AppStateTracker.addPageHistory(tracker, "app d");
            }

            @Override
            public final void onFirstCreated() {
                YYLog.info(TAG, ACTION_APP_CREATED);
                // Keeps the first creation time even when all activities are later destroyed and
                // recreated.
                if (tracker.createdTime == 0L) {
                    tracker.createdTime = SystemClock.elapsedRealtime();
                }
                AppStateTracker.addPageHistory(tracker, "app c");
            }
        };
        INSTANCE = tracker;
    }

    // Formats a KB value as MB with two decimals.
    public static String formatMemoryMb(long j) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for example,
        // 262144 KB gives 256.00.
        return String.format(Locale.US, "%.2f", Float.valueOf(j / 1024.0f));
    }

    public static void logPageEvent(AppStateTracker tracker, String str, String str2) {
        tracker.getClass();
        YYLog.info(TAG, str + "," + str2);
    }

    public static void addPageHistory(AppStateTracker tracker, String str) {
        tracker.getClass();
        // Null or empty entries are ignored.
        if (!TextUtils.isEmpty(str)) {
            LinkedList<String> linkedList = tracker.pageHistory;
            linkedList.addLast(str);
            // Keeps only the most recent entries.
            if (linkedList.size() > MAX_HISTORY_SIZE) {
                // A single add can exceed the cap by only one, so removing one head element brings
                // the size back to 80.
                linkedList.removeFirst();
            }
        }
    }

    public final void addTrackingInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // Whole seconds, truncated. Before any transition, stateChangeTime is 0, so this is the
        // full elapsedRealtime in seconds.
        map.put("duration_from_ground_change", String.valueOf((SystemClock.elapsedRealtime() - stateChangeTime) / 1000L));
        map.put("latest_visible_fragment", null);
        LinkedList<String> linkedList = this.pageHistory;
        // Every entry is followed by a semicolon, for example fg;MainActivity@1a2b;. The key is
        // left out when the history is empty.
        if (linkedList.size() > 0) {
            Iterator<String> it = linkedList.iterator();
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(";");
            }
            map.put("v_page_his", sb.toString());
        }
    }
}

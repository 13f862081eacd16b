/*
 * Singleton that times foreground and background periods and sends stat events. onAppLifeChanged
 * records launchTime, foregroundStartTime and backgroundTime, and DauScheduler.closeNowTask turns
 * them into a life-time event and then zeroes them. Events go out as tasks submitted to
 * StatTaskScheduler, each built on a copy of the caller's map. cacheOrReport stores an event in
 * CommonStatMmapCache once state is above 0, and buffers it before that. The synchronized methods
 * and cacheOrReport all lock on the manager itself.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.stat.info.eventstat.CacheEvent;

public final class HamoStatisManager {
    public boolean enabled;
    public boolean firstRun;
    /**
     * First foreground entry since the last reset, in ms; 0 means unset, and closeNowTask then
     * falls back to launchTime.
     */
    public long foregroundStartTime;
    public final boolean reportOnLaunch;
    public boolean reportEnabled;
    public long pauseTime;
    public TaskQueue2 lifecycleTracker;
    public DeviceInfoReporter deviceInfoReporter;
    /** The app's reporter, set in the main and service processes. */
    public StatisReporter reporter;
    public AlarmReporter sessionRecorder;
    public String lastAccountId;
    /**
     * Time of the last move to background, set by onAppLifeChanged and zeroed by closeNowTask.
     */
    public long backgroundTime;
    /**
     * While false, the task that onAppLifeChanged queues does nothing.
     */
    public volatile boolean sdkReady;
    public final AtomicBoolean dauRunning;
    /** Set once the start report has been queued for this manager. */
    public final AtomicBoolean startReported = new AtomicBoolean(false);
    public final DauScheduler dauScheduler;
    /**
     * Starts at -1. closeNowTask acts only at 1 and moves it to 2, so a second run does nothing
     * until the value is set back to 1.
     */
    public int launchState;
    public JSONArray pendingEvents;
    public DeviceInfoProvider deviceInfo;
    public long launchTime;
    public StatsManager sdkConfig;
    public String stayPlace;
    public JSONObject logExtra;
    public final HamoStatisReporter.ReportCallback emptyCallback;
    public final Handler mainHandler;
    public HamoStatisReporter networkMonitor;
    public final HashSet<String> reportedKeys;
    public final CopyOnWriteArraySet<EventListener2> listeners;
    /**
     * Starts at -1; isLaunched treats any value above 0 as launched, and cacheOrReport picks cache
     * or buffer on that basis.
     */
    public volatile int state;

    public final class DauScheduler {
        public final HamoStatisManager outer = HamoStatisManager.this;

        /**
         * Ends a session in this order: stops the resource sampler, reports the life time when
         * ChatSettingsHolder.enabled, queues a flush, then clears the session id and delayed-task
         * state.
         */
        public final Runnable closeNowTask = new Runnable() {
            @Override
            public final void run() {
                HamoStatisManager hamoStatisManager = HamoStatisManager.this;
                if (hamoStatisManager.launchState == 1) {
                    ResourceSampler sampler = ResourceSampler.Holder.INSTANCE;
                    Future samplerFuture = sampler.future;
                    if (samplerFuture != null) {
                        // Cancels without interrupting a sample already running; the fields are
                        // then cleared so the sampler counts as stopped.
                        samplerFuture.cancel(false);
                    }
                    sampler.started = false;
                    sampler.future = null;
                    sampler.task = null;
                    StatLog.logWarn("HamoStatisSDK", "DAUExecutorScheduled closeNow Call");
                    hamoStatisManager.launchState = 2;
                    hamoStatisManager.dauRunning.set(false);
                    if (ChatSettingsHolder.enabled) {
                        long startTime = hamoStatisManager.foregroundStartTime;
                        if (startTime <= 0) {
                            startTime = hamoStatisManager.launchTime;
                        }
                        long endTime = System.currentTimeMillis();
                        long backgroundTime = hamoStatisManager.backgroundTime;
                        // Example: start 1000, background 61000, now 81000 gives 20000 ms since
                        // background, so end becomes 61000 and lifeTime is 60000. With now at
                        // 111000, the 50000 ms falls outside the window and lifeTime is 110000.
                        if (backgroundTime < endTime && backgroundTime - startTime > 0) {
                            double sinceBackground = endTime - backgroundTime;
                            // A stay in background of 15 to 45 seconds ends the life time at the background time
                            if (sinceBackground > 15000.0 && sinceBackground < 45000.0) {
                                endTime = backgroundTime;
                            }
                        }
                        long lifeTime = endTime - startTime;
                        long oldInterval = hamoStatisManager.pauseTime - hamoStatisManager.launchTime;
                        StatLog.logError("HamoStatisSDK", LogText.concatWithLong("AppLifeChanged Report AppLifeTime: ", lifeTime, ", old interval is: ").append(oldInterval).toString());
                        HashMap hashMap = new HashMap();
                        StringBuilder sb = new StringBuilder("");
                        sb.append(lifeTime);
                        hashMap.put("app_life_time", sb.toString());
                        hashMap.put("app_staytime1", StringBuilderHelper.appendAndGet(new StringBuilder(), oldInterval, ""));
                        // app_staytime2 is the old interval plus 30000 ms; every value is sent as
                        // a decimal string.
                        hashMap.put("app_staytime2", StringBuilderHelper.appendAndGet(new StringBuilder(), oldInterval + 30000, ""));
                        hashMap.put("login_timestamp", StringBuilderHelper.appendAndGet(new StringBuilder(), hamoStatisManager.launchTime, ""));
                        hamoStatisManager.reportEvent("010103001", hashMap);
                        // Zeroing the four times lets the next foreground entry start a fresh
                        // period, because onAppLifeChanged sets foregroundStartTime only while it
                        // is 0 or less.
                        hamoStatisManager.pauseTime = 0;
                        hamoStatisManager.launchTime = 0;
                        hamoStatisManager.foregroundStartTime = 0;
                        hamoStatisManager.backgroundTime = 0;
                    }
                    int blastLimit = BlastGiftHelper.blastLimit;
                    if (!(blastLimit == 48 || blastLimit == 85)) {
                        StatTaskScheduler.submit(new ReportFlushTask(hamoStatisManager));
                    }
                    SessionUtils.sessionId = null;
                    ScheduledExecutorService executor = DelayedTaskScheduler.executor;
                    StatLog.releaseLogger();
                    Future delayFuture = DelayedTaskScheduler.delayFuture;
                    if (delayFuture != null) {
                        delayFuture.cancel(false);
                    }
                    DelayedTaskScheduler.delayFuture = null;
                    DelayedTaskScheduler.delayed = false;
                    DelayedTaskScheduler.delayMillis = 0L;
                    DebugLog.log("Simulate quit app");
                }
            }
        };
    }

    /** The manager's callback for basic reports; reports go on through {@link #outer}. */
    public static final class ManagerCallback implements HamoStatisReporter.ReportCallback {
        public final HamoStatisManager outer;

        public ManagerCallback(HamoStatisManager outer) {
            this.outer = outer;
        }
    }

    /**
     * INSTANCE is built when SingletonHolder is first initialised, on the first getInstance call;
     * the JVM does that once and thread-safely.
     */
    public static final class SingletonHolder {
        public static final HamoStatisManager INSTANCE = new HamoStatisManager();
    }

    public HamoStatisManager() {
        this.launchState = -1;
        this.lastAccountId = "";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dauScheduler = new DauScheduler();
        this.dauRunning = new AtomicBoolean(false);
        this.stayPlace = "";
        this.pendingEvents = new JSONArray();
        this.logExtra = null;
        this.emptyCallback = new ManagerCallback(this);
        this.foregroundStartTime = 0;
        this.backgroundTime = 0;
        this.launchTime = 0;
        this.pauseTime = 0;
        this.reportedKeys = new HashSet<>();
        this.listeners = new CopyOnWriteArraySet<>();
        this.enabled = true;
        this.reportEnabled = true;
        this.reportOnLaunch = true;
        this.firstRun = true;
        this.state = -1;
        System.currentTimeMillis();
    }

    public static HamoStatisManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final boolean isLaunched() {
        return this.state > 0;
    }

    /**
     * Sends event 010106001 with the current stayPlace and the flag as "true" or "false".
     */
    public final void reportStayPlace(boolean afterDauSuccess) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stay_place", this.stayPlace);
        hashMap.put("afterDauSuccess", String.valueOf(afterDauSuccess));
        reportEvent("010106001", hashMap);
    }

    /**
     * Returns true only when both the stored and the current session ids are non-empty and differ.
     * The current id is stored every time, even when empty, so an empty id in between hides a
     * change: "a", then "", then "b" returns false twice.
     */
    public final synchronized boolean checkAccountChanged() {
        boolean changed;
        String sessionId = SessionUtils.getSessionId();
        changed = false;
        if (!TextUtils.isEmpty(this.lastAccountId) && !TextUtils.isEmpty(sessionId) && !TextUtils.equals(this.lastAccountId, sessionId)) {
            changed = true;
        }
        this.lastAccountId = sessionId;
        return changed;
    }

    public final synchronized void setDebugEnabled(boolean value) {
        RoomUiHelper.trackAppLifeTime(value);
    }

    /**
     * When ChatSettingsHolder.enabled is set, foreground sets launchTime every time and
     * foregroundStartTime only while unset; background sets backgroundTime. A task is then handed
     * to AppUtils.runOnce under "appLifeChange". If sdkReady, it queues ClearCacheRunnable on
     * foreground. On background it queues SdkShutdownTask and cancels and drops the session
     * recorder's alarm listener.
     */
    public final synchronized void onAppLifeChanged(boolean foreground) {
        if (ChatSettingsHolder.enabled) {
            if (foreground) {
                int currentState = this.launchState;
                StatLog.logError("HamoStatisSDK", "setLaunchTime in state: " + currentState);
                this.launchTime = System.currentTimeMillis();
                if (this.foregroundStartTime <= 0) {
                    this.foregroundStartTime = System.currentTimeMillis();
                }
            } else {
                this.backgroundTime = System.currentTimeMillis();
            }
        }
        final boolean enteredForeground = foreground;
        AppUtils.runOnce("appLifeChange", new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                HamoStatisManager hamoStatisManager = HamoStatisManager.this;
                if (hamoStatisManager.sdkReady) {
                    if (enteredForeground) {
                        DebugLog.log("app enter foreground");
                        StatTaskScheduler.submit(new ClearCacheRunnable(HamoStatisManager.this));
                        AlarmReporter alarmReporter = hamoStatisManager.sessionRecorder;
                        if (alarmReporter != null) {
                            alarmReporter.metricsByKey.isEmpty();
                        }
                    } else {
                        DebugLog.log("app enter background");
                        StatTaskScheduler.submit(new SdkShutdownTask(HamoStatisManager.this));
                        AlarmReporter sessionRecorder = hamoStatisManager.sessionRecorder;
                        if (sessionRecorder != null) {
                            StatTaskScheduler.cancel(sessionRecorder.alarmListener);
                            sessionRecorder.alarmListener = null;
                        }
                    }
                }
                return null;
            }
        }, this.lifecycleTracker);
        StatLog.logError("HamoStatisSDK", "AppLifeChanged, foreground: " + foreground + ",st:" + this.foregroundStartTime + ",et:" + this.backgroundTime + ",lt:" + this.launchTime + ",pt:" + this.pauseTime + ", current activity: " + AppContextHolder.getCurrentActivity());
    }

    /**
     * The launched check and the store happen under one lock. Before launch, an event whose type
     * already holds 1000 buffered entries is dropped with a warning, so the 1001st cached event of
     * a type is lost.
     */
    public static void cacheOrReport(HamoStatisManager hamoStatisManager, String eventId, Map events, boolean isHightPri, int type, boolean isDefer) {
        synchronized (hamoStatisManager) {
            if (hamoStatisManager.isLaunched()) {
                CommonStatMmapCache.getInstance().addEvent(eventId, events, isHightPri, type, isDefer);
            } else {
                EventBuffer buffer = EventBuffer.Holder.INSTANCE;
                if (buffer.countOf(type) >= 1000) {
                    StatLog.logWarn("HamoStatisSDK", "cache event more than 1000, will drop it !! eventId:" + eventId + ", type:" + type);
                } else {
                    ReportLog.info("cache event before sdk init !! eventId:" + eventId + ", type:" + type);
                    CacheEvent cacheEvent = new CacheEvent();
                    cacheEvent.eventId = eventId;
                    cacheEvent.events = events;
                    cacheEvent.type = type;
                    cacheEvent.isHightPri = isHightPri;
                    cacheEvent.isDefer = isDefer;
                    buffer.add(AppContextHolder.getContext(), cacheEvent, type);
                }
            }
        }
    }

    /**
     * Passes when the event's rate equals the default rate, or when events is non-empty, the rate
     * is non-zero and isSampled picks it. A non-default rate is added as "_p_", so 0.5 becomes
     * "0.5". With a non-default rate, null or empty events always fail; failure calls
     * releaseLogger and returns false.
     */
    public static boolean checkAndFillParam(HamoStatisManager hamoStatisManager, String eventId, HashMap events) {
        EventSampleRate rateFor = SampleReportConfig.rateFor(eventId);
        if (rateFor.getSampleRate() == SampleReportConfig.defaultRate.getSampleRate() || (events != null && !events.isEmpty() && rateFor.getSampleRate() != 0.0d && SampleReportConfig.isSampled(rateFor))) {
            if (rateFor.getSampleRate() != SampleReportConfig.defaultRate.getSampleRate()) {
                events.put("_p_", String.valueOf(rateFor.getSampleRate()));
            }
            return true;
        }
        StatLog.releaseLogger();
        return false;
    }

    /**
     * Copying the map lets the caller change it after this returns. A null map is logged and
     * dropped; a map that hasOversizedValue flags is dropped without a log here.
     */
    public final void reportGeneralEventDefer(int type, String eventId, Map events, boolean highPriority) {
        if (events == null) {
            StatLog.logWarn("HamoStatisSDK", "reportGeneralEventDefer but events is null");
            return;
        }
        HashMap hashMap = new HashMap(events);
        if (!StatisMapUtils.hasOversizedValue(eventId, hashMap)) {
            StatTaskScheduler.submit(new ReportEventTask(this, eventId, hashMap, highPriority, type));
        }
    }

    /**
     * Same checks as the deferred form, but it queues an EventReportTask with no priority flag and
     * logs a null map as an error.
     */
    public final void reportGeneralEventImmediately(int type, String eventId, Map events) {
        if (events == null) {
            StatLog.logError("HamoStatisSDK", "reportGeneralEventImmediately but events is null");
            return;
        }
        HashMap hashMap = new HashMap(events);
        if (!StatisMapUtils.hasOversizedValue(eventId, hashMap)) {
            StatTaskScheduler.submit(new EventReportTask(this, eventId, hashMap, type));
        }
    }

    public final void reportEvent(String eventId, Map<String, String> events) {
        reportGeneralEventImmediately(1, eventId, events);
    }

    public final void reportEventDefer(String eventId, Map<String, String> events) {
        reportGeneralEventDefer(1, eventId, events, false);
    }

    /**
     * The caller's map goes through replaceNullValues first; a copy is then queued with
     * ExtraParamsUpdater for the shared state, and the info line is logged on every call.
     */
    public final void setLogExtra(Map map) {
        synchronized (this) {
            StatisMapUtils.replaceNullValues(map);
            SharedStateHolder instance = SharedStateHolder.SHARED.getValue();
            HashMap hashMap = new HashMap(map);
            StatTaskScheduler.submit(new ExtraParamsUpdater(instance, hashMap));
            ReportLog.info("No tcp channel, can't not use setLogExtra method");
        }
    }

    public final synchronized void setUserIdentifier(String identifier) {
        SampleReportConfig.INSTANCE.updateConfig(identifier);
    }
}

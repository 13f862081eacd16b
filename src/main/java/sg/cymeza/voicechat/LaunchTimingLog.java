/*
 * Records app-launch milestones. Each named mark is logged, may write an elapsedRealtime timestamp
 * or a flag into the static LaunchTimings fields, and is stored once in an ordered map. Once the
 * main page is created and the list pull has succeeded, with the ad display either never started
 * or already ended, the pull and ad times are copied into LaunchTimings, every listener's
 * onTimingReady runs, the map is cleared and finished is set. From then on, mark only logs.
 * InstanceHolder creates a shared instance on first access.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class LaunchTimingLog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Left null by this class; while it is null, finishing notifies nobody.
     */
    public HashSet<TimingListener> listeners;
    /**
     * Volatile, so a finish on one thread is seen by mark calls on other threads. Nothing in this
     * class sets it back to false.
     */
    public volatile boolean finished;
    /**
     * Wall-clock creation time, used only for the relative milliseconds in the debug log.
     */
    public final long startTime = System.currentTimeMillis();
    /**
     * Insertion-ordered map from mark name to its first elapsedRealtime value; later repeats of a
     * name keep the first time.
     */
    public final LinkedHashMap<String, Long> marks = new LinkedHashMap<>();

    public final void mark(String str) {
        // The log line is written even after finishing. A mark made 1.25 s after construction
        // prints [1250].
        LogFacade.debug("u46", "LaunchTimingLog mark :" + str + "[" + (System.currentTimeMillis() - this.startTime) + "]");
        // After finishing, neither LaunchTimings nor the map changes.
        if (this.finished) {
            return;
        }
        // A null name throws NullPointerException here. Known names overwrite their LaunchTimings
        // field on every call, unlike the map, which keeps only the first time. Unknown names skip
        // the switch but still enter the map.
        switch (str) {
            case "application_create_time":
                LaunchTimings.applicationCreateTime = SystemClock.elapsedRealtime();
                break;
            case "application_create_done":
                LaunchTimings.applicationCreateDone = SystemClock.elapsedRealtime();
                break;
            case "attach_base_context_done":
                LaunchTimings.attachBaseContextDone = SystemClock.elapsedRealtime();
                break;
            case "main_activity_create_time":
                LaunchTimings.mainActivityCreateTime = SystemClock.elapsedRealtime();
                break;
            case "main_activity_create_down":
                LaunchTimings.mainActivityCreateDown = SystemClock.elapsedRealtime();
                break;
            case "service_connect_start":
                LaunchTimings.serviceConnectStart = SystemClock.elapsedRealtime();
                break;
            case "service_connect_end":
                LaunchTimings.serviceConnectEnd = SystemClock.elapsedRealtime();
                break;
            case "main_page_create":
                LaunchTimings.mainPageCreated = true;
                LaunchTimings.mainPageCreateTime = SystemClock.elapsedRealtime();
                break;
            case "main_page_create_down":
                LaunchTimings.mainPageCreateDown = SystemClock.elapsedRealtime();
                break;
            case "main_page_create_view_time":
                LaunchTimings.mainPageCreateViewTime = SystemClock.elapsedRealtime();
                break;
            case "main_page_create_view_done_time":
                LaunchTimings.mainPageCreateViewDoneTime = SystemClock.elapsedRealtime();
                break;
            // These three marks set flags only; their times are held only in the map and are
            // copied out when finishing.
            case "main_page_list_pull_suc":
                LaunchTimings.mainPageListPulled = true;
                break;
            case "start_show_ads":
                LaunchTimings.adsShowStarted = true;
                break;
            case "end_show_ads":
                LaunchTimings.adsShowEnded = true;
                break;
            case "adverts_presenter":
                LaunchTimings.advertsPresenter = SystemClock.elapsedRealtime();
                break;
            case "adverts_presenter_done":
                LaunchTimings.advertsPresenterDone = SystemClock.elapsedRealtime();
                break;
            case "splash_fragment_create_time":
                LaunchTimings.splashFragmentCreateTime = SystemClock.elapsedRealtime();
                break;
            case "splash_fragment_create_done_time":
                LaunchTimings.splashFragmentCreateDoneTime = SystemClock.elapsedRealtime();
                break;
            case "splash_fragment_view_create_time":
                LaunchTimings.splashFragmentViewCreateTime = SystemClock.elapsedRealtime();
                break;
            case "splash_fragment_view_create_done_time":
                LaunchTimings.splashFragmentViewCreateDoneTime = SystemClock.elapsedRealtime();
                break;
        }
        // Completion is checked only when a name is seen for the first time, so repeating a mark
        // never triggers finishing.
        if (!this.marks.containsKey(str)) {
            this.marks.put(str, Long.valueOf(SystemClock.elapsedRealtime()));
            // Example: the main page is created, then start_show_ads arrives, then
            // main_page_list_pull_suc. At that point ads have started but not ended, so nothing
            // fires. When end_show_ads later arrives as a new name, the second branch finishes.
            if (LaunchTimings.mainPageCreated && (!LaunchTimings.adsShowStarted || (LaunchTimings.adsShowEnded && LaunchTimings.mainPageListPulled))) {
                if (!LaunchTimings.adsShowStarted && LaunchTimings.mainPageListPulled && !this.finished) {
                    // Names never recorded read as 0. main_page_list_pull_start has no switch
                    // case, so its time exists only in the map.
                    LaunchTimings.mainPageListPullStartMark = getMarkTime("main_page_list_pull_start");
                    LaunchTimings.mainPageListPullSucMark = getMarkTime("main_page_list_pull_suc");
                    LaunchTimings.startShowAdsMark = getMarkTime("start_show_ads");
                    LaunchTimings.endShowAdsMark = getMarkTime("end_show_ads");
                    HashSet hashSet = this.listeners;
                    if (hashSet != null) {
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            ((TimingListener) it.next()).onTimingReady();
                        }
                    }
                    try {
                        // Listeners run before this clear, so they can still read getMarkTime.
                        // Afterwards the times survive only in the LaunchTimings copies.
                        this.marks.clear();
                    } catch (Exception unused) {
                    }
                    this.finished = true;
                    return;
                }
                // Same finishing steps as the branch above, for the case where ads started and
                // have since ended.
                if (LaunchTimings.adsShowStarted && LaunchTimings.adsShowEnded && LaunchTimings.mainPageListPulled && !this.finished) {
                    LaunchTimings.mainPageListPullStartMark = getMarkTime("main_page_list_pull_start");
                    LaunchTimings.mainPageListPullSucMark = getMarkTime("main_page_list_pull_suc");
                    LaunchTimings.startShowAdsMark = getMarkTime("start_show_ads");
                    LaunchTimings.endShowAdsMark = getMarkTime("end_show_ads");
                    HashSet<TimingListener> listeners = this.listeners;
                    if (listeners != null) {
                        Iterator<TimingListener> it2 = listeners.iterator();
                        while (it2.hasNext()) {
                            it2.next().onTimingReady();
                        }
                    }
                    try {
                        this.marks.clear();
                    } catch (Exception unused2) {
                    }
                    this.finished = true;
                }
            }
        }
    }

    /**
     * Returns the stored elapsedRealtime for a name, or 0 when the name was never marked or the
     * map has been cleared.
     */
    public final long getMarkTime(String str) {
        Long time = this.marks.get(str);
        if (time != null) {
            return time.longValue();
        }
        return 0L;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE when InstanceHolder is first touched, which makes
     * creation lazy and guarded by class initialization.
     */
    public static final class InstanceHolder {
        public static final LaunchTimingLog INSTANCE = new LaunchTimingLog();
    }

    /**
     * Notified once per finishing instance, after LaunchTimings has received the copied mark
     * times.
     */
    public interface TimingListener {
        void onTimingReady();
    }
}

/*
 * Runs one of several unrelated jobs picked by the type code, casting the stored object to what
 * that job needs. The jobs are: recreating an activity, advancing a gift combo, selecting a gift
 * pager item, recovering saved owner live stats, or enabling the media SDK's ssrc binder. Type 5,
 * the stat recovery, does most of the work. Unless the user is in their own room, it reads each
 * saved stat file and may rewrite its stop reason. The new reason depends on where the stat's end
 * falls against a recorded time range and the last crash or process death times. It then adds exit
 * details, reports the stat and deletes the file. Type 2 and any unlisted type take the media
 * path.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.Build
import android.os.RemoteException
import androidx.core.app.ActivityCompat
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.common.AppExitInfo
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment
import sg.dalvadex.live.room.RoomSessionHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.stat.LivePOwnerLiveStat
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.mediasdk.MediaSdkManager

/**
 * object must be the type that the chosen branch casts to, or run() throws ClassCastException.
 */
class TaskRunnable13(
    val `object`: @JvmSuppressWildcards Any,
    val type: Int
) :
    Runnable {

    override fun run() {
        when (type) {
            1 -> {
                val activity = `object` as Activity
                // An activity that is already finishing is left alone; ActivityCompat does the
                // tracked recreate below API 28 and falls back to a plain recreate().
                if (!activity.isFinishing) {
                    ActivityCompat.recreate(activity)
                }
            }
            3 -> {
                val viewHolder = `object` as GiftViewHolder
                viewHolder.flying = false
                val giftComboController =
                    viewHolder.dismisser
                giftComboController.showNext()
            }
            4 -> {
                val adapter = `object` as GiftPanelTabFragment.GiftPagerAdapter
                adapter.selectFirstItem(adapter.viewPager.getCurrentItem())
            }
            5 -> {
                val reporterV2 = `object` as OwnerLiveStatReporter
                TraceLog.verbose(
                    OwnerStatTracker.logTag,
                    "detecting last owner stat..."
                )
                // Recovery is skipped only when both hold: a nonzero room instance and that room
                // being the user's own. Watching another user's room still recovers.
                if (RoomSessionHelper.getSessionState().instanceId() != 0
                    && RoomSessionHelper.getSessionState().isMyRoom
                ) {
                    TraceLog.warn(
                        OwnerStatTracker.logTag,
                        "detecting last owner stat error! Because in the Live Room"
                    )
                    return
                }
                // Each listed file is handled on its own. A file whose object reads as null stays
                // on disk, because the delete sits inside the null check.
                val fileNames = StatFileStore.listFiles("owner_live_stat.dat")
                var fileName: String
                val iterator: Iterator<*> = fileNames.iterator()
                while (iterator.hasNext()) {
                    fileName = iterator.next() as String
                    val ownerStat = StatFileStore.readObject(
                        LivePOwnerLiveStat::class.java,
                        fileName
                    )
                    if (ownerStat != null) {
                        val timeRecord = reporterV2.syncTimes
                        BuilderLog.appendAndLog(
                            StringBuilder("before changeStopReasonIfNeed() called with: ownerStat = [")
                                .append(ownerStat.header.statId).append("] stopReason="),
                            ownerStat.stopReason,
                            "OwnerStatStopReasonResolver"
                        )
                        val stopReason = ownerStat.stopReason
                        // Only stop reasons 0 and 29 are re-evaluated. Any other stored reason
                        // goes through to the exit-info check unchanged.
                        if (stopReason.toInt() == 0 || stopReason.toInt() == 29) {
                            // The checks below compare this with millisecond marks divided by
                            // 1000, so startTimestamp and totalTime are treated as seconds. For
                            // example, start 1000 with total 300 gives endTime 1300.
                            val endTime = (ownerStat.startTimestamp + ownerStat.totalTime).toLong()
                            val startMark = timeRecord.duration
                            val timeOffset = timeRecord.start
                            val endMark = timeRecord.end
                            // the stat ended inside the recorded time range
                            val inRecordedRange = startMark != 0L && endMark != 0L
                                    && (startMark - timeOffset) / 1000L <= endTime && endMark / 1000L >= endTime
                            // duration and end are zeroed whether or not the range matched. A
                            // later read of the same record therefore sees no range and goes to
                            // the crash checks.
                            timeRecord.duration = 0L
                            timeRecord.end = 0L
                            if (inRecordedRange) {
                                ownerStat.stopReason = 33
                            } else {
                                // Each event window ends at endTime shifted by start in seconds.
                                // With endTime 1300 and start 50,000 ms, the window is [1000,
                                // 1350].
                                val offsetSeconds = timeOffset / 1000L
                                val crashEnd = endTime + offsetSeconds
                                val lastCrashTime =
                                    (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastCrashTime() / 1000L
                                AppLog.info(
                                    "OwnerStatStopReasonResolver",
                                    "last crash time: $lastCrashTime, start: ${ownerStat.startTimestamp}, end: $crashEnd"
                                )
                                val startTimestamp = ownerStat.startTimestamp
                                // Each check asks whether the event time lies inside the window,
                                // inclusive. The order is crash, app process, UI process, then
                                // service process, and the first match wins, so the later checks
                                // do not run. A last crash time of 1340 would give 35.
                                if (startTimestamp <= lastCrashTime && crashEnd >= lastCrashTime) {
                                    ownerStat.stopReason = 35
                                } else {
                                    val appDeadEnd = startTimestamp + ownerStat.totalTime + offsetSeconds
                                    val lastAppDeadTime =
                                        (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastAppProcessDeadTime() / 1000L
                                    AppLog.info(
                                        "OwnerStatStopReasonResolver",
                                        "last app process dead time: $lastAppDeadTime, start: ${ownerStat.startTimestamp}, end: $appDeadEnd"
                                    )
                                    val startTimestamp1 = ownerStat.startTimestamp
                                    if (startTimestamp1 <= lastAppDeadTime && appDeadEnd >= lastAppDeadTime) {
                                        // Here and in the next two checks, the new reason depends
                                        // on whether the original was 29 or 0, giving a pair of
                                        // codes for each event kind.
                                        ownerStat.stopReason = (if (ownerStat.stopReason.toInt() == 29) 37 else 36).toByte()
                                    } else {
                                        val uiDeadEnd = startTimestamp1 + ownerStat.totalTime + offsetSeconds
                                        val lastUiDeadTime =
                                            (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastUiProcessDeadTime() / 1000L
                                        AppLog.info(
                                            "OwnerStatStopReasonResolver",
                                            "last ui process dead time: $lastUiDeadTime, start: ${ownerStat.startTimestamp}, end: $uiDeadEnd"
                                        )
                                        val startTimestamp2 = ownerStat.startTimestamp
                                        if (startTimestamp2 <= lastUiDeadTime && uiDeadEnd >= lastUiDeadTime) {
                                            ownerStat.stopReason = (if (ownerStat.stopReason.toInt() == 29) 39 else 38).toByte()
                                        } else {
                                            val serviceDeadEnd = offsetSeconds + (startTimestamp2 + ownerStat.totalTime)
                                            val lastServiceDeadTime =
                                                (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastServiceProcessDeadTime() / 1000L
                                            AppLog.info(
                                                "OwnerStatStopReasonResolver",
                                                "last service process dead time: $lastServiceDeadTime, start: ${ownerStat.startTimestamp}, end: $serviceDeadEnd"
                                            )
                                            // If no window matches, the stop reason stays 0 or 29.
                                            if (ownerStat.startTimestamp <= lastServiceDeadTime && serviceDeadEnd >= lastServiceDeadTime) {
                                                ownerStat.stopReason = (if (ownerStat.stopReason.toInt() == 29) 41 else 40).toByte()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        BuilderLog.appendAndLog(
                            StringBuilder("after changeStopReasonIfNeed() called with: ownerStat = [")
                                .append(ownerStat.header.statId).append("] stopReason="),
                            ownerStat.stopReason,
                            "OwnerStatStopReasonResolver"
                        )
                        // On API 30 and above, a last exit info with reason 10 overrides any stop
                        // reason set above, including reasons other than 0 and 29.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val exitInfo: AppExitInfo? =
                                LogUtils.getLastExitInfo()
                            if (exitInfo != null) {
                                if (exitInfo.mReason == 10) {
                                    AppLog.info(
                                        "OwnerStatStopReasonResolver",
                                        "changeStopReasonIfNeed() called, AppExitInfo = $exitInfo"
                                    )
                                    ownerStat.stopReason = 59
                                }
                            }
                        }
                        (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.reportPending()
                        // Only these log calls depend on the header check. Reporting below runs
                        // either way.
                        if (ownerStat.header != null) {
                            AppLog.info(
                                OwnerStatTracker.logTag,
                                ("sending recovered owner stat. fileName = " + fileName + ","
                                        + "startTs:" + ownerStat.startTimestamp + ","
                                        + "total: " + ownerStat.totalTime + ","
                                        + "statId:" + ownerStat.header.statId + ","
                                        + "stopReason:" + ownerStat.stopReason)
                            )
                            TraceLog.info(
                                OwnerStatTracker.logTag,
                                "sending recovered owner stat. stat = $ownerStat"
                            )
                        }
                        // A throw from any of these setters is logged, and the setters after it
                        // are skipped. Reporting still continues.
                        try {
                            ownerStat.setIsInForegroundAtStop(ForegroundMonitor.isInForeground())
                            ownerStat.setLinkdStateAtStop(AppUtils3.isConnected)
                            ownerStat.setNetworkStateAtStop(NetworkUtils3.isNetworkConnected())
                        } catch (e: Throwable) {
                            AppLog.errorWithThrowable(
                                OwnerStatTracker.logTag,
                                "sending recovered owner stat. network stat error", e
                            )
                        }
                        // The lock is the live reporter's extraMap while ownerStat's own extraMap
                        // is written. appExit entries can overwrite app_last_exit_reason if they
                        // share its key. is_recover is written last, so it always ends as 1.
                        synchronized(reporterV2.liveStat.extraMap) {
                            ownerStat.extraMap.put(
                                "app_last_exit_reason",
                                ExitStateUtils.getLastExitReason()
                            )
                            val appExit: AppExitInfo? =
                                LogUtils.getLastExitInfo()
                            if (appExit != null) {
                                ownerStat.extraMap.putAll(appExit.toMap())
                            }
                            ownerStat.extraMap.put("is_recover", "1")
                        }
                        // An unbound service gives null and skips this report, and a
                        // RemoteException from the report is swallowed. Either way, the stat still
                        // goes to reportOwnerStat.
                        val statService: StatManager2? = try {
                            ServiceGlobals.getSnsManager()
                        } catch (e: YYServiceUnboundException) {
                            null
                        }
                        if (statService != null) {
                            try {
                                statService.reportOwnerLive(ownerStat, null)
                            } catch (e: RemoteException) {
                            }
                        }
                        // The file is deleted only after both report calls return. Any uncaught
                        // exception before this leaves the file on disk and ends the loop.
                        OwnerLiveStatReporter.reportOwnerStat(ownerStat, false)
                        StatFileStore.deleteFile(
                            fileName
                        )
                    }
                }
            }
            else -> {
                val roomMediaProxy = `object` as MediaSdkManager
                roomMediaProxy.ssrcBinder.setEnabled(true)
            }
        }
    }
}

/*
 * Runs one of three jobs on a background thread, chosen by the type given at construction, with
 * data cast to what that job expects. The main job loads each audience stat left in the stat store
 * and resolves its stop reason from the latest crash and process-death times. It may then override
 * that reason from the last app exit info, sends the stat through the sns manager and a common
 * report, and deletes its file. A file is deleted only after both sends have been tried, so a stat
 * that cannot be loaded, or whose sending throws, stays on disk for a later run.
 */
package sg.cymeza.voicechat

import android.app.ApplicationExitInfo
import android.os.Build
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.groupvideo.MultiCharmComponent
import sg.dalvadex.live.room.stat.AudienceLiveStat
import sg.dalvadex.live.room.stat.LivePAudienceLiveStat

/**
 * Background task: type 0 looks up a system service, type 1 walks the charm users,
 * any other type recovers and reports the audience live stats left on disk.
 */
class StatRecoveryTask(
    val data: Any,
    val type: Int
) : Runnable {

    /**
     * Each branch casts data unchecked, so data that does not match its type, such as type 1 with
     * a String, throws ClassCastException; every type other than 0 and 1, negatives included, goes
     * to stat recovery.
     */
    override fun run() {
        when (type) {
            0 -> {
                getOtherProcessName(data as String)
            }
            1 -> {
                detectLastCharmUserStat(data as MultiCharmComponent)
            }

            else -> {
                detectLastRotyliveAudienceLiveStat(data as AudienceLiveStat)
            }
        }
    }

    /**
     * Queries the system service with the given name; the result is not used.
     */
    private fun getOtherProcessName(processName: String) {
        // The returned service object is dropped, so the lookup is the only effect; an unknown
        // name gives null, which is dropped the same way.
        AppContext2.getAppContext().getSystemService(processName)
    }

    /**
     * Walks the charm users under the read lock until one has no mic seat view.
     */
    private fun detectLastCharmUserStat(charmComponent: MultiCharmComponent) {
        // The read lock covers the whole walk and is released in finally, so an exception from
        // getMicSeatView still unlocks it.
        val readLock = charmComponent.charmUserReadLock
        try {
            readLock.lock()
            var userIndex = 0
            while (true) {
                // charmUsers is read again on every pass rather than cached, so the bound check
                // always uses the current size.
                val charmUsers = charmComponent.charmUsers
                // The walk stops at the end or at the first key with no mic seat view; for three
                // users whose second lacks a view, it stops with userIndex 1. The index is then
                // discarded, so the getMicSeatView calls are the walk's only effect.
                if (userIndex >= charmUsers.size()
                    || charmComponent.getMicSeatView(charmUsers.keyAt(userIndex)) == null
                ) {
                    break
                }
                userIndex++
            }
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Reads the audience stats stored on disk (only when not inside a live room), corrects their
     * stop reason, sends and reports them, then deletes the stored file.
     */
    private fun detectLastRotyliveAudienceLiveStat(liveStat: AudienceLiveStat) {
        YYLog.verbose(AudienceLiveStat.TAG, "detecting last rotyliveAudienceLiveStat stat...")
        // Recovery stops only when a session instance exists (non-zero id) and it is not flagged
        // as the own room; with id 0, or inside the own room, it goes on.
        if (RoomHelper.getSessionState().instanceId() != 0
            && !RoomHelper.getSessionState().isMyRoom
        ) {
            YYLog.warn(
                AudienceLiveStat.TAG, "detecting last audience stat error! Because in the Live Room"
            )
            return
        }
        // Each name returned for the audience stat file is handled in turn; an empty result makes
        // the rest of the method do nothing.
        val fileNames =
            StatFileStore.listFiles(
                "audience_live_stat.dat"
            )
        for (fileName in fileNames) {
            val rotyliveAudienceLiveStat =
                StatFileStore.readObject(
                    LivePAudienceLiveStat::class.java, fileName
                )
            // A file that cannot be read as LivePAudienceLiveStat gives null and is skipped
            // without being deleted, so it is tried again on a later run.
            if (rotyliveAudienceLiveStat != null) {

                // The resolver runs first, so the exit-info check below can still replace whatever
                // reason it chose.
                changeStopReasonIfNeed(liveStat.stopReasonResolver, rotyliveAudienceLiveStat)
                // ApplicationExitInfo exists only from Android R (API 30), so on older devices the
                // reason from changeStopReasonIfNeed stands.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val appExitInfo = LogUtils.getLastExitInfo()
                    if (appExitInfo != null
                        && appExitInfo.mReason == ApplicationExitInfo.REASON_USER_REQUESTED
                    ) {
                        LiveLog.info(
                            "AudienceStatStopReasonResolver",
                            "changeStopReasonIfNeed() called, AppExitInfo = $appExitInfo"
                        )
                        // A user-requested exit overrides any reason the resolver set, including
                        // 35 to 41, with 59.
                        rotyliveAudienceLiveStat.stopReason = 59
                    }
                }

                (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.reportPending()
                // Locking on extraMap keeps these writes serialized with any other code that
                // synchronizes on the same map.
                synchronized(rotyliveAudienceLiveStat.extraMap) {
                    // Exit info is fetched again here, separately from the check above, and all
                    // its entries are merged even when its reason is not user-requested.
                    val appExitInfoInner = LogUtils.getLastExitInfo()
                    if (appExitInfoInner != null) {
                        rotyliveAudienceLiveStat.extraMap.putAll(appExitInfoInner.toMap())
                    }
                    // is_recover is written after the exit-info entries, so it stays "1" even if
                    // toMap() held the same key.
                    rotyliveAudienceLiveStat.extraMap["is_recover"] = "1"
                }
                // The log line carries the file name, start time, total time, stat id, stop reason
                // and entrance mode, so each resend can be matched to its file.
                StatLogHelper.logWithValue(
                    StringConcat.concat("sending recovered Audience stat. fileName = ", fileName, " startTs:")
                        .append(rotyliveAudienceLiveStat.startTimestamp)
                        .append(",total: ").append(rotyliveAudienceLiveStat.totalTime)
                        .append(", statId:").append(rotyliveAudienceLiveStat.header.statId)
                        .append(",stopReason:").append(rotyliveAudienceLiveStat.stopReason)
                        .append(", entranceMode："),
                    rotyliveAudienceLiveStat.entranceMode,
                    AudienceLiveStat.TAG
                )

                //send the recovered stat
                val sns = try {
                    // An unbound service gives a null manager, which skips the sns send below
                    // while the common report still goes out.
                    ServiceGlobals.getSnsManager()
                } catch (e: YYServiceUnboundException) {
                    null
                }
                try {
                    // A RemoteException from the send is swallowed so the common report and file
                    // deletion still run for this file and the loop goes on to the next.
                    sns?.reportAudienceLive(rotyliveAudienceLiveStat, null)
                } catch (e: RemoteException) {
                    // ignored
                }
                // A fresh provider is built for each file, so no field from one recovered stat
                // carries over to the next.
                val providerLegacy = CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE)
                // watchstarttime is always "0" and livetype_detail always empty; the other fields
                // are copied from the stat and its header as strings. A null dispatchid or
                // subEntranceType is sent as an empty string, and extraMap, which holds the
                // exit-info entries and is_recover, is added last through putMap.
                providerLegacy.putData("watchstarttime", 0L.toString())
                    .putData("livetype_detail", "")
                    .putData("appId", rotyliveAudienceLiveStat.header.appId.toString())
                    .putData("uid", rotyliveAudienceLiveStat.header.uid.toString())
                    .putData("platform", rotyliveAudienceLiveStat.header.platform.toString())
                    .putData("nettype", rotyliveAudienceLiveStat.header.netType.toString())
                    .putData(
                        "clientversioncode",
                        rotyliveAudienceLiveStat.header.clientVersionCode.toString()
                    )
                    .putData("statid", rotyliveAudienceLiveStat.header.statId.toString())
                    .putData(
                        "statversion",
                        rotyliveAudienceLiveStat.header.statVersion.toString()
                    )
                    .putData("countrycode", rotyliveAudienceLiveStat.header.countryCode)
                    .putData("language", rotyliveAudienceLiveStat.header.language)
                    .putData("model", rotyliveAudienceLiveStat.header.model)
                    .putData("osversion", rotyliveAudienceLiveStat.header.osVersion)
                    .putData("channel", rotyliveAudienceLiveStat.header.channel)
                    .putData("heartcount", rotyliveAudienceLiveStat.header.heartCount.toString())
                    .putData("msgcount", rotyliveAudienceLiveStat.header.msgCount.toString())
                    .putData("giftcount", rotyliveAudienceLiveStat.header.giftCount.toString())
                    .putData("barragecount", rotyliveAudienceLiveStat.header.bulletCount.toString())
                    .putData("gid", rotyliveAudienceLiveStat.header.gid.toString())
                    .putData("entrytype", rotyliveAudienceLiveStat.entryType.toString())
                    .putData("prefetchedms", rotyliveAudienceLiveStat.prefetchedMs.toString())
                    .putData("linkdstate", rotyliveAudienceLiveStat.linkdState.toString())
                    .putData(
                        "networkavailable",
                        rotyliveAudienceLiveStat.networkAvailable.toString()
                    )
                    .putData(
                        "starttimestamp",
                        rotyliveAudienceLiveStat.startTimestamp.toString()
                    )
                    .putData(
                        "sessionlogints",
                        rotyliveAudienceLiveStat.sessionLoginTs.toString()
                    )
                    .putData(
                        "medialogints",
                        rotyliveAudienceLiveStat.mediaLoginTs.toString()
                    )
                    .putData("sdkboundts", rotyliveAudienceLiveStat.sdkBoundTs.toString())
                    .putData(
                        "msconnectedts",
                        rotyliveAudienceLiveStat.msConnectedTs.toString()
                    )
                    .putData(
                        "vsconnectedts",
                        rotyliveAudienceLiveStat.vsConnectedTs.toString()
                    )
                    .putData(
                        "firstiframets",
                        rotyliveAudienceLiveStat.firstIFrameTs.toString()
                    )
                    .putData(
                        "ownerstatus",
                        rotyliveAudienceLiveStat.ownerStatus.toString()
                    )
                    .putData(
                        "stopreason",
                        rotyliveAudienceLiveStat.stopReason.toString()
                    )
                    .putData("totaltime", rotyliveAudienceLiveStat.totalTime.toString())
                    .putData("cpuusageavg", rotyliveAudienceLiveStat.cpuUsageAvg.toString())
                    .putData("memusageavg", rotyliveAudienceLiveStat.memUsageAvg.toString())
                    .putData(
                        "backgroundtotal",
                        rotyliveAudienceLiveStat.backgroundTotal.toString()
                    )
                    .putData(
                        "foregroundtotal",
                        rotyliveAudienceLiveStat.foregroundTotal.toString()
                    )
                    .putData(
                        "firstvideopackts",
                        rotyliveAudienceLiveStat.firstVideoPackTs.toString()
                    )
                    .putData(
                        "firstvoicerecvts",
                        rotyliveAudienceLiveStat.firstVoiceRecvTs.toString()
                    )
                    .putData(
                        "firstvoiceplayts",
                        rotyliveAudienceLiveStat.firstVoicePlayTs.toString()
                    )
                    .putData(
                        "firstiframeassemblets",
                        rotyliveAudienceLiveStat.firstIFrameAssembleTs.toString()
                    )
                    .putData("uiinitts", rotyliveAudienceLiveStat.uiInitTs.toString())
                    .putData("uiloadedts", rotyliveAudienceLiveStat.uiLoadedTs.toString())
                    .putData(
                        "uiappearedts",
                        rotyliveAudienceLiveStat.uiAppearedTs.toString()
                    )
                    .putData(
                        "setvideoviewts",
                        rotyliveAudienceLiveStat.setVideoViewTs.toString()
                    )
                    .putData(
                        "blurviewdimissts",
                        rotyliveAudienceLiveStat.blurViewDisMissTs.toString()
                    )
                    .putData(
                        "preparesdkinqueuets",
                        rotyliveAudienceLiveStat.prepareSdkInQueueTs.toString()
                    )
                    .putData(
                        "preparesdkexects",
                        rotyliveAudienceLiveStat.prepareSdkExecTs.toString()
                    )
                    .putData(
                        "startsdkinqueuets",
                        rotyliveAudienceLiveStat.startSdkInQueueTs.toString()
                    )
                    .putData(
                        "startsdkexects",
                        rotyliveAudienceLiveStat.startSdkExecTs.toString()
                    )
                    .putData(
                        "sdkjoinchannelinqueuets",
                        rotyliveAudienceLiveStat.sdkJoinChannelInQueueTs.toString()
                    )
                    .putData(
                        "sdkjoinchannelexects",
                        rotyliveAudienceLiveStat.sdkJoinChannelExecTs.toString()
                    )
                    .putData(
                        "lastsdkleavechannelinqueuets",
                        rotyliveAudienceLiveStat.lastSdkLeaveChannelInQueueTs.toString()
                    )
                    .putData(
                        "lastsdkleavechannelexects",
                        rotyliveAudienceLiveStat.lastSdkLeaveChannelExecTs.toString()
                    )
                    .putData(
                        "setvideoviewinqueuets",
                        rotyliveAudienceLiveStat.setVideoViewInQueueTs.toString()
                    )
                    .putData(
                        "setvideoviewexects",
                        rotyliveAudienceLiveStat.setVideoViewExecTs.toString()
                    )
                    .putData("livetype", rotyliveAudienceLiveStat.liveType.toString())
                    .putData("audiostatus", rotyliveAudienceLiveStat.audioStatus.toString())
                    .putData(
                        "firstiframesize",
                        rotyliveAudienceLiveStat.firstIFrameSize.toString()
                    )
                    .putData(
                        "firstiframedecodetime",
                        rotyliveAudienceLiveStat.firstIFrameDecodeTime.toString()
                    )
                    .putData("extras", rotyliveAudienceLiveStat.extraInt.toString())
                    .putData(
                        "entrancetype",
                        rotyliveAudienceLiveStat.entranceType.toString()
                    )
                    .putData("entrancemode", rotyliveAudienceLiveStat.entranceMode.toString())
                    .putData("mnc", rotyliveAudienceLiveStat.mnc.toString())
                    .putData("mcc", rotyliveAudienceLiveStat.mcc.toString())
                    .putData("vsipsuccess", rotyliveAudienceLiveStat.vsIpSuccess.toString())
                    .putData("msipsuccess", rotyliveAudienceLiveStat.msIpSuccess.toString())
                    .putData("vsipfail", rotyliveAudienceLiveStat.vsIpFail.toString())
                    .putData("msipfail", rotyliveAudienceLiveStat.msIpFail.toString())
                    .putData("mediaflag", rotyliveAudienceLiveStat.mediaFlag.toString())
                    .putData(
                        "dispatchid",
                        rotyliveAudienceLiveStat.dispatchid ?: ""
                    )
                    .putData(
                        "proxyflag",
                        rotyliveAudienceLiveStat.proxyFlag.toString()
                    )
                    .putData(
                        "redirectcount",
                        rotyliveAudienceLiveStat.redirectCount.toString()
                    )
                    .putData(
                        "directorrescode",
                        rotyliveAudienceLiveStat.directorRescode.toString()
                    )
                    .putData(
                        "subentrancetab",
                        rotyliveAudienceLiveStat.subEntranceType ?: ""
                    )
                    .putData(
                        "logininfolist",
                        rotyliveAudienceLiveStat.loginInfos.toString()
                    )
                    .putData(
                        "playcentertype",
                        rotyliveAudienceLiveStat.playCenterType.toString()
                    )
                    .putData(
                        "videomutetype",
                        rotyliveAudienceLiveStat.videoMuteType.toString()
                    )
                    .putData("owneruid", rotyliveAudienceLiveStat.ownerUid.toString())
                    .putMap(rotyliveAudienceLiveStat.extraMap)

                // The report goes out under the fixed event id and tag shown, with every field
                // gathered in the provider above.
                AnalyticsReporter.reportStatTagged(
                    providerLegacy,
                    "039998006",
                    "AudienceLiveStatForCommonReport"
                )
                // The common report AB flag is reset once for each recovered file, right after its
                // report.
                SessionAbHelper.resetCommonReportAbFlag()
                // Deleting last means an exception anywhere above leaves the file on disk, so that
                // stat may be sent again on the next run.
                StatFileStore.deleteFile(fileName)
            }
        }
    }

    /**
     * For a stat with stop reason 0 or 29, sets a recovered stop reason when the last crash or the
     * last app, ui or service process death lies between its start and its end plus the tolerance.
     */
    private fun changeStopReasonIfNeed(
        resolver: AudienceStatStopReasonResolver,
        stat: LivePAudienceLiveStat
    ) {
        // The reason is logged before and after the rewrite, so a change shows up as a pair of
        // entries with different values.
        StatLogHelper.logWithValue(
            StringBuilder("changeStopReasonIfNeed: before = "),
            stat.stopReason.toInt(),
            "AudienceStatStopReasonResolver"
        )
        val stopReason = stat.stopReason.toInt()
        // Only reasons 0 and 29 can be rewritten; any other reason returns here with only the
        // before entry logged.
        if (stopReason != 0 && stopReason != 29) {
            return
        }
        // Integer division truncates, so an endToleranceMs of 5999 gives a tolerance of 5.
        val toleranceSec = resolver.endToleranceMs / 1000L
        // The window ends at start plus total time plus tolerance. The crash and process-death
        // times below are divided by 1000, so the comparison treats startTimestamp and totalTime
        // as seconds. Example: start 1000, total 60, tolerance 5 gives an end of 1065.
        val crashEnd = stat.startTimestamp + stat.totalTime + toleranceSec
        val lastCrashTime =
            (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastCrashTime() / 1000L
        YYLog.debug(
            "AudienceStatStopReasonResolver",
            LongConcat.build("last crash time: ", lastCrashTime, ", start: ")
                .append(stat.startTimestamp).append(", end: ").append(crashEnd).toString()
        )
        // The checks run in order (crash, app process, ui process, service process), and only the
        // first time inside [start, end], both ends included, sets a reason. With the window
        // above, a crash at 1050000 ms gives 1050 and sets 35, whether the reason was 0 or 29.
        if (stat.startTimestamp <= lastCrashTime && crashEnd >= lastCrashTime) {
            stat.stopReason = 35
        } else {
            // appDeadEnd, uiDeadEnd and serviceDeadEnd are computed the same way as crashEnd and
            // hold the same value, so all four checks use one window.
            val appDeadEnd = stat.startTimestamp + stat.totalTime + toleranceSec
            val lastAppDeadTime =
                (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastAppProcessDeadTime() / 1000L
            YYLog.debug(
                "AudienceStatStopReasonResolver",
                LongConcat.build("last app process dead time: ", lastAppDeadTime, ", start: ")
                    .append(stat.startTimestamp).append(", end: ").append(appDeadEnd).toString()
            )
            if (stat.startTimestamp <= lastAppDeadTime && appDeadEnd >= lastAppDeadTime) {
                // Reason 29 becomes the odd code and 0 the even one, here 37 or 36; the ui and
                // service checks below follow the same pattern with 39/38 and 41/40.
                stat.stopReason = (if (stat.stopReason.toInt() == 29) 37 else 36).toByte()
            } else {
                val uiDeadEnd = stat.startTimestamp + stat.totalTime + toleranceSec
                val lastUiDeadTime =
                    (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastUiProcessDeadTime() / 1000L
                YYLog.debug(
                    "AudienceStatStopReasonResolver",
                    LongConcat.build("last ui process dead time: ", lastUiDeadTime, ", start: ")
                        .append(stat.startTimestamp).append(", end: ").append(uiDeadEnd).toString()
                )
                if (stat.startTimestamp <= lastUiDeadTime && uiDeadEnd >= lastUiDeadTime) {
                    stat.stopReason = (if (stat.stopReason.toInt() == 29) 39 else 38).toByte()
                } else {
                    val serviceDeadEnd = toleranceSec + (stat.startTimestamp + stat.totalTime)
                    val lastServiceDeadTime =
                        (RoomUiGlobals.uiCallBack!! as RoomUiCallback).statSink.lastServiceProcessDeadTime() / 1000L
                    YYLog.debug(
                        "AudienceStatStopReasonResolver",
                        LongConcat.build("last service process dead time: ", lastServiceDeadTime, ", start: ")
                            .append(stat.startTimestamp).append(", end: ").append(serviceDeadEnd).toString()
                    )
                    // When none of the four times falls inside the window, the reason stays 0 or
                    // 29 and only the after log differs from nothing.
                    if (stat.startTimestamp <= lastServiceDeadTime && serviceDeadEnd >= lastServiceDeadTime) {
                        stat.stopReason = (if (stat.stopReason.toInt() == 29) 41 else 40).toByte()
                    }
                }
            }
        }
        // Reached on every path past the 0-or-29 check, so the after entry shows the final reason,
        // changed or not.
        StatLogHelper.logWithValue(
            StringBuilder("changeStopReasonIfNeed: after = "),
            stat.stopReason.toInt(),
            "AudienceStatStopReasonResolver"
        )
    }
}

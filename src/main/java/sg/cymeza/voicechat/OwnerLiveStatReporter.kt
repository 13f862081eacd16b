/*
 * Collects owner-side live session statistics into a LivePOwnerLiveStat and reports them.
 * Callbacks inherited from OwnerStatTracker record per-uri groups of result codes, flag bits and
 * key/value extras, each under a lock on the collection it writes. init2 fills the session extras,
 * onRefresh adds AI-effect time and delegates to RoomStatReporter, and onStop saves the stat to a
 * file. stop finishes the extras, sends the summary event and clears the atmosphere stack, time
 * ranges and AI counters, so the same instance starts the next session from zero.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.text.TextUtils
import java.util.Stack
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.live.room.stat.BaseLiveStat
import sg.dalvadex.live.room.stat.LivePOwnerLiveStat
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.live.room.utils.MarshallableShortSet
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class OwnerLiveStatReporter : OwnerStatTracker() {

    /**
     * Built with the base refresh interval; stop zeroes its duration and end.
     */
    val syncTimes: TimeRange2 = TimeRange2(BaseLiveStat.REFRESH_INTERVAL_MS)
    val ownerStatHelper = RoomStatReporter(this)

    val liveStat: LivePOwnerLiveStat
    /**
     * Last value written to the "l_b_s" extra, kept so onRefresh2 writes the map only on the first
     * change to 2.
     */
    var liveBroadcastState = 0

    /**
     * Start in epoch ms of the open AI-effect interval, 0 when none is open; updateAiEffectTime
     * moves elapsed time into aiEffectTotalTime.
     */
    var aiEffectStartTime = 0L
    var aiEffectTotalTime = 0L

    /**
     * Atmosphere id paired with its start time in epoch seconds, newest on top; pushAtmosphere
     * fills it and stop drains it.
     */
    val atmosphereStack = Stack<Pair<Int?, Long>>()

    init {
        YYLog.info(logTag, "LiveOwnerLiveStat created, hash = " + this.hashCode())

        // The same object becomes the base class's stat and shares its header, so getStatId,
        // onStop and the callbacks all read and write one record.
        liveStat = LivePOwnerLiveStat().also { stat = it }
        liveStat.header = header

        synchronized(liveStat.extraMap) {
            liveStat.extraMap.putAll(
                DeviceInfo5.getDeviceInfo()
            )
            liveStat.extraMap["dev_id"] = UserInfoHelper.getDeviceId()
            liveStat.extraMap["hdid"] = LoginUtils.getPermissionFlags(AppContext2.getContext())
        }
    }

    override fun onEventReport(uri: Int, type: Byte, result: Short) {
        // Result codes are grouped per uri in a set created on first use; the type byte is then
        // ORed into fakeFlag without shifting, while the ms paths shift it left by one first.
        synchronized(liveStat.vsSuccessIpPorts) {
            var ipPorts = liveStat.vsSuccessIpPorts[uri]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.vsSuccessIpPorts[uri] = ipPorts
            }
            ipPorts.add(result)

            synchronized(liveStat) { liveStat.fakeFlag = (type.toInt() or liveStat.fakeFlag.toInt()).toByte() }
        }
    }

    override fun onEventLevel(uri: Int, type: Byte, result: Short) {
        synchronized(liveStat.vsFailIpPorts) {
            var ipPorts = liveStat.vsFailIpPorts[uri]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.vsFailIpPorts[uri] = ipPorts
            }
            ipPorts.add(result)

            synchronized(liveStat) { liveStat.fakeFlag = (type.toInt() or liveStat.fakeFlag.toInt()).toByte() }
        }
    }

    override fun onEventCount(uri: Int, result: Short) {
        // First-packet codes are only collected; this path and onCountShort leave fakeFlag
        // untouched.
        synchronized(liveStat.vsFirstPacketIpPorts) {
            var ipPorts = liveStat.vsFirstPacketIpPorts[uri]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.vsFirstPacketIpPorts[uri] = ipPorts
            }
            ipPorts.add(result)
        }
    }

    override fun onStatEvent(uri: Int, type: Byte, result: Short) {
        synchronized(liveStat.msSuccessIpPorts) {
            var ipPorts = liveStat.msSuccessIpPorts[uri]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.msSuccessIpPorts[uri] = ipPorts
            }
            ipPorts.add(result)

            // Shifting before the OR keeps ms bits apart from vs bits: type 1 adds value 2 here
            // but value 1 in onEventReport.
            synchronized(liveStat) { liveStat.fakeFlag = ((type.toInt() shl 1).toByte()
                .toInt() or liveStat.fakeFlag.toInt()).toByte() }
        }
    }

    override fun onStatus(type: Int) {
        val msg = "markOwnerEntryType() called with: entryType = [$type]"
        YYLog.info(logTag, msg)
        // The entry type is stored as the decimal string of type under "l_r_entry".
        onExtraEvent("l_r_entry", type.toString())
    }

    override fun onLocation(streamType: String?) {
        onExtraEvent("h_p_id", streamType ?: "")
    }

    override fun onGroupId(id: Long) {
        val msg = "markInitStartTime -> $id"
        AppLog.i(logTag, msg)
        onExtraEvent("init_start_time", id.toString())
    }

    override fun onCountShort(`val`: Int, type: Short) {
        synchronized(liveStat.msFirstPacketIpPorts) {
            var ipPorts = liveStat.msFirstPacketIpPorts[`val`]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.msFirstPacketIpPorts[`val`] = ipPorts
            }
            ipPorts!!.add(type)
        }
    }

    override fun onTopic(headerId: String?) {
        onExtraEvent("h_s_id", headerId ?: "")
    }

    override fun onEventPair(value: Int, eventType: Int) {
        when (eventType) {
            // Types 11 and 12 overwrite the counters, and 13 ORs in only the low 16 bits of value;
            // for example 0x12345 adds 0x2345. Any other type is ignored.
            11 -> liveStat.msIpSuccess = value
            12 -> liveStat.msIpFail = value
            13 -> liveStat.mediaFlag =
                liveStat.mediaFlag or (value and 0xffff)
            else -> {
            }
        }
    }

    override fun onRefresh2() {
        synchronized(liveStat.extraMap) {
            // The field check means later calls write nothing once the state is already 2.
            if (liveBroadcastState != 2) {
                liveBroadcastState = 2
                liveStat.extraMap["l_b_s"] = 2.toString()
            }
        }
    }

    override fun onEventByteShort(paramInt: Int, paramByte: Byte, paramShort: Short) {
        synchronized(liveStat.msFailIpPorts) {
            var ipPorts = liveStat.msFailIpPorts[paramInt]
            if (ipPorts == null) {
                ipPorts = MarshallableShortSet()
                liveStat.msFailIpPorts[paramInt] = ipPorts
            }
            ipPorts!!.add(paramShort)

            synchronized(liveStat) { liveStat.fakeFlag = ((paramByte.toInt() shl 1).toByte()
                .toInt() or liveStat.fakeFlag.toInt()).toByte() }
        }
    }

    override fun onExtraEvent(key: String, value: String) {
        synchronized(liveStat.extraMap) { liveStat.extraMap[key] = value }
    }

    override fun getStatId(): Long {
        return stat.header.statId
    }

    override fun onStart() {
        // Posts task code 5 to the work handler with a 5000 ms delay.
        workHandler.postDelayed(TaskRunnable13(this, 5), (5 * 1000).toLong())
    }

    override fun onStop() {
        val stat = stat
        if (stat != null && stat.header != null) {
            YYLog.info(
                logTag,
                "saveStat owner stat.; startTs = " + stat.startTimestamp
                        + ", statId = " + stat.header.statId
                        + ", stopReason = " + stat.stopReason
            )
        }

        // The prefix comes from the current stat, so each stat id gets its own file name.
        val fileName = statIdPrefix(stat) + "owner_live_stat.dat"

        StatFileStore.save(liveStat, fileName)
    }

    override fun onRefresh() {
        super.onRefresh()
        // The AI time update and the helper report run under the extraMap lock, so no other writer
        // changes the extras partway through the report.
        synchronized(liveStat.extraMap) {
            updateAiEffectTime()
            ownerStatHelper.reportStats()
        }
    }

    override fun init2(type: Int, time: Long) {
        super.init2(type, time)
        try {
            ServiceGlobals.ensureBound()
            val timeService = ServiceGlobals.getConfig()
            // Uses the config service's server time, or 0 when no service is returned, and stores
            // it in seconds; for example 12_345_678 ms becomes "12345".
            val adjustClientTime = if (timeService == null) 0L else timeService.getServerTime()
            val currentTimeMillis = System.currentTimeMillis()
            AppLog.d(
                logTag,
                "adjustClientTime: " + adjustClientTime + ", system: " + currentTimeMillis
                        + ",diff: " + (adjustClientTime - currentTimeMillis)
            )
            onExtraEvent("a_s_time", (adjustClientTime / 1000).toString())
            // "1" and "2" mark the two app checks in order, and "0" covers everything else.
            onExtraEvent(
                "install_package",
                if (NetworkMimeUtils.isTtLiveApp()) "1" else if (NetworkMimeUtils.isInsLiveApp()) "2" else "0"
            )
            // Starts at "0"; markInExLowFrequencyWifi may later overwrite it with 1 or 2.
            onExtraEvent("in_ex_l_f_w", "0")
            onExtraEvent("is_release", if (RoomConfig.isRelease) "1" else "0")
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(logTag, "try get adjustClientTime in ownerStat failed", e)
        }

        ownerStatHelper.stat.onExtraEvent("launch_status", LaunchStatusHelper.getStatus().toString())
        val helperStat = ownerStatHelper.stat
        // 1: same version as last saved, 2: nothing saved yet, 3: version changed
        if (StartLiveLaunchStatusHelper.launchStatus == 0) {
            // The double-checked lock computes launch status once across concurrent callers. A
            // missing or empty saved name counts as nothing saved. stop resets the status to 0, so
            // the next init2 computes it again.
            synchronized(StartLiveLaunchStatusHelper::class.java) {
                if (StartLiveLaunchStatusHelper.launchStatus == 0) {
                    val verName = AppVersionUtils.getVersionName()
                    val currVerName = PrefsHelper.getPreferences("StartLiveLaunchConfig")
                        .getString("AppVersionName", "ConfigFileNotExist")
                    AppLog.i("StartLiveLaunchStatusHelper", "verName: $verName, currVerName: $currVerName")
                    if (!TextUtils.isEmpty(currVerName) && !TextUtils.equals(currVerName, "ConfigFileNotExist")) {
                        StartLiveLaunchStatusHelper.launchStatus =
                            if (!TextUtils.equals(verName, currVerName)) 3 else 1
                    } else {
                        StartLiveLaunchStatusHelper.launchStatus = 2
                    }
                }
            }
        }
        helperStat.onExtraEvent("s_l_launch_status", StartLiveLaunchStatusHelper.launchStatus.toString())
        // This runs after the status check, so the status compares against the name saved by an
        // earlier run; once the flag is set, later calls skip the write.
        if (!StartLiveLaunchStatusHelper.versionSaved) {
            StartLiveLaunchStatusHelper.versionSaved = true
            val preferences = PrefsHelper.getPreferences("StartLiveLaunchConfig")
            val verName = AppVersionUtils.getVersionName()
            val savedVerName = preferences.getString("AppVersionName", "ConfigFileNotExist")
            if (savedVerName == "ConfigFileNotExist" || verName != savedVerName) {
                val editor = preferences.edit()
                editor.putString("AppVersionName", verName)
                editor.apply()
            }
        }

        // The register time is fetched only while the cached string is empty, then reused.
        if (RoomStatCollector.registerTime.length == 0) {
            RoomStatCollector.registerTime = AccountInfo.getRegisterTime()
        }
        ownerStatHelper.stat.onExtraEvent("register_ts", RoomStatCollector.registerTime)
        ownerStatHelper.stat.onExtraEvent(
            "is_visitor",
            (if (LoginStateManager.getInstance().isVisitor()) 1 else 0).toString()
        )
    }

    override fun stop(validFlags: Int, state: IMediaSdkService?): Boolean {
        // When the base stop fails, nothing below runs, and the summary, extras and resets are all
        // skipped.
        if (!super.stop(validFlags, state)) {
            return false
        }

        // With exit true, "in_ex_l_f_w" becomes 2 only while an external float window is active;
        // otherwise the earlier value stays.
        markInExLowFrequencyWifi(true)

        // The summary reads only header and summary fields, not extraMap, so the extras added
        // below do not affect it.
        Companion.reportOwnerStat(liveStat, true)

        liveStat.extraMap["l_r_launch_type"] = AppContextHolder2.getColdLaunchType().toString()

        val pairs = atmosphereStack
        if (!pairs.isEmpty()) {
            // Example: pushes (5,100), (0,130), (7,150) and stop at 200 pop 7 for 50 s, skip id 0
            // but move temp to 130, then 5 for 30 s, giving "5-30,7-50,".
            var temp = (System.currentTimeMillis() / 1000)
            var res = ""
            // entries are popped newest first, each lasting until the next newer one started
            while (!pairs.isEmpty()) {
                val p = pairs.pop()
                val t = temp - p.second
                temp = p.second
                if ((p.first ?: 0) > 0) {
                    res = p.first.toString() + "-" + t + "," + res
                }
            }
            // Removes the trailing comma left by the prepend loop, giving "5-30,7-50" in the
            // example.
            if (res.endsWith(",")) {
                res = res.substring(0, res.length - 1)
            }
            if (!TextUtils.isEmpty(res)) {
                liveStat.extraMap["atmosphere"] = res
            }
            YYLog.info(logTag, "atmosphere res $res")
            pairs.clear()
        }

        ownerStatHelper.reportTotalOnMicTime()

        // The low 8 bits and the remaining high bits are logged separately; for example id 0x0201
        // logs 1 and 2. The extra stores the whole id.
        val room = RoomAccessor.getActiveRoom()
        if (room != null) {
            val id = room.id
            YYLog.info(
                RoomStatReporter.TAG,
                "audio supportAntiProxy = " + (id and 0xff) + ", conntype = " + (id shr 8)
            )
            ownerStatHelper.stat.onExtraEvent("v_anti_proxy", id.toString())
        }

        ownerStatHelper.reportEnterRoomProcess()

        // Clears the cached launch status, so the next session's init2 recomputes it.
        StartLiveLaunchStatusHelper.launchStatus = 0

        val task = ActionRunnable7(this, 6)
        // The task runs inline when absentFlag is set and is otherwise queued on the work handler.
        if (absentFlag) {
            task.run()
        } else {
            workHandler.post(task)
        }

        // These resets start the next session's sync range and AI timing from zero.
        syncTimes.duration = 0L
        syncTimes.end = 0L

        aiEffectTotalTime = 0L
        aiEffectStartTime = aiEffectTotalTime

        return true
    }

    fun pushAtmosphere(livePlayEffectTcps: Int?) {
        YYLog.info(logTag, "atmosphereId $livePlayEffectTcps")
        val ts = (System.currentTimeMillis() / 1000)
        val stack = atmosphereStack

        // A push equal to the current top is dropped. A first entry that is not positive is also
        // dropped. A later 0 is pushed, which ends the previous id's span, and stop leaves it out
        // of the output.
        val topTcps = if (stack.isEmpty()) null else stack.peek().first
        if (!stack.isEmpty() && topTcps == livePlayEffectTcps) {
            return
        }

        if (stack.isEmpty() && livePlayEffectTcps!! <= 0) {
            return
        }

        stack.push(Pair(livePlayEffectTcps, ts))
    }

    fun updateAiEffectTime() {
        // While an interval is open, each call adds the elapsed time and restarts the interval at
        // now. For example, start 10_000 and now 13_500 add 3500 ms and give "use_comic_face_time"
        // = total/1000.
        val isAiEffectUsed = if (aiEffectStartTime > 0) 1 else 0
        liveStat.extraMap["live_ai_effect"] = isAiEffectUsed.toString()
        val useComicFace = liveStat.extraMap["use_comic_face"]
        // Only an absent or "0" value is overwritten here, so a "1" written elsewhere is kept.
        if (useComicFace == null || "0" == useComicFace) {
            liveStat.extraMap["use_comic_face"] = isAiEffectUsed.toString()
        }

        val isUse = aiEffectStartTime > 0
        if (isUse) {
            YYLog.info(logTag, "markEnterAIEffectMode true")
            val endTime = System.currentTimeMillis()
            if (aiEffectStartTime != 0L) {
                aiEffectTotalTime += endTime - aiEffectStartTime
            }
            aiEffectStartTime = endTime
        } else {
            if (aiEffectStartTime > 0) {
                YYLog.info(logTag, "markEnterAIEffectMode false")
                val endTime = System.currentTimeMillis()
                aiEffectTotalTime += endTime - aiEffectStartTime
                aiEffectStartTime = 0
            }
        }
        liveStat.extraMap["use_comic_face_time"] = (aiEffectTotalTime / 1000).toString()
    }

    fun markInExLowFrequencyWifi(exit: Boolean) {
        // Entering writes 1 unconditionally; exiting writes 2 only for an external float window.
        if (!exit) {
            synchronized(liveStat.extraMap) { liveStat.extraMap["in_ex_l_f_w"] = 1.toString() }
            return
        }
        if (LiveFloatWindowManager.isExternalFloatWindow) {
            synchronized(liveStat.extraMap) { liveStat.extraMap["in_ex_l_f_w"] = 2.toString() }
        }
    }

    fun markJoinChannelResCode(resCode: Int) {
        LogHelper3.log("markJoinChannelResCode -> ", resCode, logTag)
        synchronized(liveStat.extraMap) { liveStat.extraMap["join_c_res"] = resCode.toString() }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun getInstance(): OwnerLiveStatReporter? {
            // Returns null and logs a warning when the base tracker has no instance of this class.
            val reporter = OwnerStatTracker.getInstance(OwnerLiveStatReporter::class.java)
            if (reporter == null) {
                YYLog.warn(
                    OwnerStatTracker.logTag,
                    "instance() called, but stat is null."
                )
            }
            return reporter
        }

        @JvmStatic
        fun reportOwnerStat(ownerStat: LivePOwnerLiveStat?, isNeedUpdate: Boolean) {
            // Snapshot fields keep their defaults when isNeedUpdate is false or ownerStat is null,
            // and null live types are sent as empty strings.
            val stat = OwnerStatSnapshot()

            if (isNeedUpdate) {
                stat.liveStartTime = RoomHelper.getSessionState().liveStartTime
                stat.liveType = RoomTypeInfo.getRoomTypeCode()
                stat.liveTypeDetail = RoomUtils.getLiveEndRoomType()
            }

            if (ownerStat != null) {
                stat.heartCount = ownerStat.header.heartCount
                stat.giftCount = ownerStat.header.giftCount
                stat.msgCount = ownerStat.header.msgCount
                stat.stopReason = ownerStat.stopReason
                stat.totalTime = ownerStat.totalTime
                stat.micLinkNum = ownerStat.micLinkNum
                stat.videoQualityHDTotal = ownerStat.videoQualityHDTotal
                stat.uid = ownerStat.header.uid
                stat.gid = ownerStat.header.gid
            }

            val event = GNStatReportWrapper()
            event.putData("livestarttime", stat.liveStartTime.toString())
                .putData("livetime", stat.totalTime.toString())
                .putData("gotgifttimes", stat.giftCount.toString())
                .putData("gotliketimes", stat.heartCount.toString())
                .putData("gotmsgtimes", stat.msgCount.toString())
                .putData("livetype", stat.liveType ?: "")
                .putData("exit_reason", stat.stopReason.toString())
                .putData("link_times", stat.micLinkNum.toString())
                .putData("high_quality_time", stat.videoQualityHDTotal.toString())
                .putData("livetype_detail", stat.liveTypeDetail ?: "")
                .putData("owneruid", stat.uid.toString())
                .putData("roomid", stat.gid.toString())

            // Sends the event under a fixed tag, then resets the common report AB flag, so that
            // flag starts fresh for later reports.
            StatReporter.reportStatTagged(event, "039998005", "reportOwnerStat")

            SessionAbHelper.resetCommonReportAbFlag()
        }
    }
}

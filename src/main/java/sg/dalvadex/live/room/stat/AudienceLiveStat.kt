/*
 * Gathers statistics for one audience entry into a room into a LivePAudienceLiveStat record and
 * sends that record when the stat stops. The constructor fills the record with device data, the
 * client IP and the operator codes. During the session the media callbacks (the onStatEvent
 * methods) add address sets, flag bits and codes. onRefresh folds the counters, default keys,
 * owner time and AI effect time into extraMap under its lock. stop adds session and task timing
 * summaries, sends the record inline or on workHandler, deletes the saved file and clears the
 * per-session accumulators. onStop saves the record to that same file name.
 */
package sg.dalvadex.live.room.stat

import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import sg.cymeza.voicechat.AccountInfo
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppContextHolder2
import sg.cymeza.voicechat.BatteryMonitor
import sg.cymeza.voicechat.DeviceInfo5
import sg.cymeza.voicechat.ForegroundMonitor
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.IdleTimeHandler
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.LoginUtils
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MediaTaskManager
import sg.cymeza.voicechat.NetworkMimeUtils
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomLog
import sg.cymeza.voicechat.RoomSession
import sg.cymeza.voicechat.RoomStatCollector
import sg.cymeza.voicechat.RoomStatComparator
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.StatRecoveryTask
import sg.cymeza.voicechat.StatScoreComparator
import sg.cymeza.voicechat.StatFileStore
import sg.cymeza.voicechat.StatisticReporter
import sg.cymeza.voicechat.TimestampHolder
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.live.room.utils.MarshallableShortSet
import sg.dalvadex.mediasdk.MediaSdkAccess
import org.json.JSONObject

/**
 * Audience-side stat. statData is the record that gets reported, and the constructor also
 * publishes it to the base class as liveStat.
 */
class AudienceLiveStat : AudienceLiveStatBase() {
    /**
     * Written only by markMsConnectedBgCostTime while running. fillDefaultStats copies it into
     * key_ms_connect_bg on each refresh, so the key reads 0 until it is marked.
     */
    @kotlin.jvm.JvmField
    var msConnectBg: Long = 0
    /**
     * Set by markMsRedirectCountBeforeFirstIFrame while running and copied into
     * key_ms_rc_before_frame by fillDefaultStats.
     */
    @kotlin.jvm.JvmField
    var msRcBeforeFrame: Long = 0
    /**
     * Copied into key_m_f_received by fillDefaultStats. It stays 0 if markMsReceivedBgCostTime ran
     * while the stat was not running.
     */
    @kotlin.jvm.JvmField
    var msFrameReceived: Long = 0
    /**
     * Copied into key_m_f_played by fillDefaultStats on each refresh.
     */
    @kotlin.jvm.JvmField
    var msFramePlayed: Long = 0
    /**
     * reportProfileCounters reads these counters and keeps at most five after sorting a copy with
     * StatScoreComparator. stop clears the map.
     */
    @kotlin.jvm.JvmField
    val profileCounters: MutableMap<String, ProfileCounter> = HashMap<String, ProfileCounter>()
    /**
     * reportEventCounters reads these counters and keeps at most ten after sorting a copy with
     * RoomStatComparator. stop clears the map.
     */
    @kotlin.jvm.JvmField
    val eventCounters: MutableMap<String, EventCounter> = HashMap<String, EventCounter>()
    /**
     * stop clears this together with the counters.
     */
    @kotlin.jvm.JvmField
    val pendingEntries: MutableMap<String, Any?> = HashMap<String, Any?>()
    /**
     * Nonzero while an AI effect period is open. updateAiEffectStats adds the time since this
     * value to aiEffectDuration and sets it back to 0.
     */
    @kotlin.jvm.JvmField
    var aiEffectStartTime: Long = 0
    /**
     * Milliseconds summed over closed AI effect periods. It is reported in whole seconds as
     * use_comic_face_time, so 2500 ms gives 2.
     */
    @kotlin.jvm.JvmField
    var aiEffectDuration: Long = 0

    /**
     * Assigned once in the constructor, before any other code reads it. The address callbacks lock
     * both its address maps and the record itself.
     */
    @kotlin.jvm.JvmField
    val statData: LivePAudienceLiveStat
    /**
     * Time summed by accumulateOwnerInTime while the owner is not offline. It is written to
     * ow_in_time and zeroed by stop.
     */
    @kotlin.jvm.JvmField
    var ownerInTime: Long = 0
    /**
     * Offline time summed by accumulateOwnerOfflineTime. It is never written to extraMap in this
     * class, and stop zeroes it.
     */
    @kotlin.jvm.JvmField
    var ownerOfflineTime: Long = 0
    /**
     * Start of the current owner interval. While it is 0, accumulateOwnerInTime does nothing. Each
     * accumulation moves it to the current time.
     */
    @kotlin.jvm.JvmField
    var ownerOfflineStartTime: Long = 0
    /**
     * Start point for accumulateOwnerOfflineTime. accumulateOwnerInTime presets it to the interval
     * start before calling that method.
     */
    @kotlin.jvm.JvmField
    var ownerOfflineBaseTime: Long = 0
    @kotlin.jvm.JvmField
    val taskQueue: TimestampHolder = TimestampHolder(BaseLiveStat.REFRESH_INTERVAL_MS)
    /**
     * Built with this instance. init and stop write extra events through statCollector.stat, and
     * stop and onRefresh call its report methods.
     */
    @kotlin.jvm.JvmField
    val statCollector: RoomStatCollector = RoomStatCollector(this)

    /**
     * Read from the app_status prefs when the stat is built. It is false when the key is missing.
     */
    @kotlin.jvm.JvmField
    var isColdStart: Boolean = false
    /**
     * Stays 0 until onStatPause sets it to 1. A value of 2 blocks both that change and the l_b_s
     * write.
     */
    @kotlin.jvm.JvmField
    var loadBalanceState: Int = 0

    /** Tells when an end of the live counts as expected (StatRecoveryTask reads its tolerance). */
    val stopReasonResolver = sg.cymeza.voicechat.AudienceStatStopReasonResolver()

    /** Marks in the stat whether this audience entry came from the home page (MainActivity on top). */
    fun judgeEnterLiveFromHomePage() {
        // The check uses whatever activity is current at call time, so a call made after another
        // activity has opened records "0".
        val fromHome = sg.cymeza.voicechat.AppContextHolder.getCurrentActivity() is sg.dalvadex.live.MainActivity
        statData.extraMap["enter_from_home"] = if (fromHome) "1" else "0"
    }

    init {
        // The hash in the log tells separate stat instances apart.
        RoomLog.info(TAG, "LivePAudienceLiveStat created, hash = " + hashCode())
        statData = LivePAudienceLiveStat()
        // liveStat is the base-class view of the same record, so getStatIdPrefix(liveStat) and the
        // base-class code see statData.
        liveStat = statData
        statData.header = header
        // Device info goes in first, so the dev_id and hdid entries written next replace any
        // device-info entries with the same keys.
        statData.extraMap.putAll(DeviceInfo5.getDeviceInfo())
        statData.extraMap.put("dev_id", UserInfoHelper.getDeviceId())
        statData.extraMap.put("hdid", LoginUtils.getPermissionFlags(AppContext2.getContext()))
        // A nonzero login value is cached in the companion. A zero value falls back to the value
        // cached by an earlier instance, which is 0 if none was ever seen.
        var cip = UserInfoHelper.getLoginState()
        if (cip != 0) cachedClientIp = cip else cip = cachedClientIp
        statData.clientIP = cip

        // fall back to the SIM operator when the network operator is unusable
        var operator = NetworkUtils3.getNetworkOperator()
        if (operator == null || operator.length < 3) {
            operator = IntParser.getSimOperator(AppContext2.getContext())
        }

        // mcc and mnc are left unset when neither the network operator nor the SIM operator gives
        // at least three characters, for example when both are null.
        if (operator != null && operator.length >= 3) {
            statData.mcc = IntParser.getMcc(AppContext2.getContext(), operator)
            statData.mnc = IntParser.getMnc(AppContext2.getContext(), operator)
        }

        // Missing prefs give false.
        isColdStart = MMKVFactory.getPrefs("app_status").getBoolean("app_cold_start", false)

    }

	/**
	 * Returns the joinChannelMsIp entry of extraMap, or null when that entry has not been set.
	 */
	override fun getStatType() : String? {
		return statData.extraMap.get("joinChannelMsIp")
	}

	/**
	 * The base class records the success first, then StatisticReporter is told with the same code
	 * and cost.
	 */
	override fun markReqSucceed(c: Int, cost: Int) {
		super.markReqSucceed(c, cost)
		StatisticReporter.reportReqSucceed(c, cost)
	}

    /**
     * Adds s2 to the vsFailIpPorts set for key i1, creating the set on first use. It then ORs b,
     * unshifted, into fakeFlag. Every such callback takes the map lock before the statData lock,
     * so any new callback must keep that order.
     */
    override fun onStatEventByte(i1: Int, b : Byte, s2: Short) {
        synchronized(statData.vsFailIpPorts) {
            var vset = statData.vsFailIpPorts.get(i1)
            if (vset == null) {
                vset = MarshallableShortSet()
                statData.vsFailIpPorts.put(i1, vset)
            }
            vset.add(s2)
            synchronized(statData) { statData.fakeFlag = (statData.fakeFlag.toInt() or b.toInt()).toByte() }
        }
    }

    /**
     * Same set handling as onStatEventByte, for vsFirstPacketIpPorts, but fakeFlag is not touched.
     */
    override fun onStatEventShort(i1: Int, s2: Short) {
        synchronized(statData.vsFirstPacketIpPorts) {
            var v2set = statData.vsFirstPacketIpPorts.get(i1)
            if (v2set == null) {
                v2set = MarshallableShortSet()
                statData.vsFirstPacketIpPorts.put(i1, v2set)
            }
            v2set.add(s2)
        }
    }

    /**
     * Success counterpart of onStatEventByte. b is again ORed into fakeFlag unshifted.
     */
    override fun onStatEventExtra(i1: Int, b : Byte, s2: Short) {
        synchronized(statData.vsSuccessIpPorts) {
            var v3set = statData.vsSuccessIpPorts.get(i1)
            if (v3set == null) {
                v3set = MarshallableShortSet()
                statData.vsSuccessIpPorts.put(i1, v3set)
            }
            v3set.add(s2)
            synchronized(statData) { statData.fakeFlag = (statData.fakeFlag.toInt() or b.toInt()).toByte() }
        }
    }

    /**
     * Event 11 stores i as msIpSuccess and event 12 stores it as msIpFail. Event 13 ORs the low 16
     * bits of i into mediaFlag, so i = 0x12345 adds 0x2345. Any other event is ignored.
     */
    override fun onStatEventPair(i: Int, event: Int) {
        val audienceLiveStat = statData
        when (event) {
            11 -> audienceLiveStat.msIpSuccess = i
            12 -> audienceLiveStat.msIpFail = i
            13 -> audienceLiveStat.mediaFlag =
                audienceLiveStat.mediaFlag or (i and 0xffff)
        }
    }

    /**
     * Bit value 8 of val1 marks audio as muted. For example, 12 gives audioStatus 1 and 4 gives 0.
     * audioStatus is set only while running and while it is still -1, so only the first such code
     * counts. updateAiEffectStats runs on every call.
     */
    override fun onStatEventCode(val1: Int) {
        val audioMuted = (val1 and 8) == 8
        if (running
            && statData.audioStatus.toInt() == -1
        ) {
            if (audioMuted) {
                statData.audioStatus = 1
            } else {
                statData.audioStatus = 0
            }

            // Removing the pending refreshTask before posting it leaves at most one queued copy,
            // which runs soon after the new audio status.
            mainHandler.removeCallbacks(refreshTask)
            mainHandler.post(refreshTask)
        }
        updateAiEffectStats()
    }

    /**
     * Types 6 and 7 set mode 2 and 3 and reuse the entranceType of the last ordinary entry and the
     * companion subEntranceType. Other types use mode when it is positive and 1 otherwise, and
     * they update the cache. Example: (3, 0) gives mode 1, type 3 and cache 3; a following (6, 5)
     * gives mode 2 and type 3.
     */
    override fun setEntryType(type: Int, mode: Int) {
        super.setEntryType(type, mode)
        val audienceLiveStat = statData
        if (type == 6) {
            audienceLiveStat.entranceMode = 2
            audienceLiveStat.entranceType = entranceTypeCache
            audienceLiveStat.subEntranceType = Companion.subEntranceType
        } else if (type == 7) {
            audienceLiveStat.entranceMode = 3
            audienceLiveStat.entranceType = entranceTypeCache
            audienceLiveStat.subEntranceType = Companion.subEntranceType
        } else {
            audienceLiveStat.entranceMode = if (mode > 0) mode.toByte() else 1
            audienceLiveStat.entranceType = type.toByte()
            entranceTypeCache = audienceLiveStat.entranceType
        }

        // The reporter receives the mode the caller passed in, not the resolved entranceMode.
        RoomHelper.getReporter().put(mode, 2, "entrancemode")
        RoomLog.info(
            TAG, "typeFromCaller:" + type
            + ", modeFromCaller: " + mode
            + ", subEntranceType:" + audienceLiveStat.subEntranceType
            + ", entranceType=" + audienceLiveStat.getEntranceType() +
                    ", entranceMode=" + audienceLiveStat.entranceMode
        )
    }

    /**
     * Runs only while videoMuteType is not positive. A stored 0 can therefore become 0x8 on a
     * later call if room video is muted by then.
     */
    override fun onStatStart() {
        if (statData.videoMuteType > 0) {
            return
        }

        statData.videoMuteType = (if ((RoomHelper.getRoomState().isVideoMuted)) 0x8 else 0)
    }

    override fun onStatTextA(txt: String) {
        statData.extraMap.put("h_s_id", txt)
    }

    override fun onStatMillis(aLong: Long) {
        // Stored as a decimal string, under the same lock that onRefresh holds.
        synchronized(statData.extraMap) {
            LogFacade.info(TAG, "markInitStartTime -> " + aLong)
            statData.extraMap.put("init_start_time", aLong.toString())
        }
    }

    /**
     * The media-server variants shift b left by one, so b = 1 sets 0x2 in fakeFlag where the vs
     * variants would set 0x1.
     */
    override fun onStatEventByteB(i1: Int, b : Byte, s2: Short) {
        synchronized(statData.msFailIpPorts) {
            var vset = statData.msFailIpPorts.get(i1)
            if (vset == null) {
                vset = MarshallableShortSet()
                statData.msFailIpPorts.put(i1, vset)
            }
            vset.add(s2)
            synchronized(statData) { statData.fakeFlag = (statData.fakeFlag.toInt() or (b.toInt() shl 1)).toByte() }
        }
    }

    /**
     * Same as onStatEventShort, for msFirstPacketIpPorts.
     */
    override fun onStatEventShortB(i1: Int, s2: Short) {
        synchronized(statData.msFirstPacketIpPorts) {
            var v2set = statData.msFirstPacketIpPorts.get(i1)
            if (v2set == null) {
                v2set = MarshallableShortSet()
                statData.msFirstPacketIpPorts.put(i1, v2set)
            }
            v2set.add(s2)
        }
    }

    /**
     * Success counterpart of onStatEventByteB, with the same shift of b into fakeFlag.
     */
    override fun onStatEventExtraB(i1: Int, b : Byte, s2: Short) {
        synchronized(statData.msSuccessIpPorts) {
            var v3set = statData.msSuccessIpPorts.get(i1)
            if (v3set == null) {
                v3set = MarshallableShortSet()
                statData.msSuccessIpPorts.put(i1, v3set)
            }
            v3set.add(s2)
            synchronized(statData) { statData.fakeFlag = (statData.fakeFlag.toInt() or (b.toInt() shl 1)).toByte() }
        }
    }

    override fun onStatFlag(enableRejoin: Boolean) {
        synchronized(statData.extraMap) {
            statData.extraMap["j_r_i_t_r"] = if (enableRejoin) "1" else "0"
        }
    }

    /**
     * Moves the state from 0 to 1 and records it as l_b_s. A state of 2 is kept, and l_b_s is then
     * not rewritten.
     */
    override fun onStatPause() {
        synchronized(statData.extraMap) {
            if (loadBalanceState != 2) {
                loadBalanceState = 1
                statData.extraMap.put("l_b_s", loadBalanceState.toString())
            }
        }
    }

    override fun onStatTextB(txt: String) {
        statData.extraMap.put("h_p_id", txt)
    }

    /**
     * Each call overwrites join_c_res, so the last result wins.
     */
    fun markJoinChannelResult(result: Int) {
        RoomLog.info(TAG, "markJoinChannelResCode -> $result")
        synchronized(statData.extraMap) {
            statData.extraMap.put("join_c_res", result.toString())
        }
    }

    /** Keeps the sub entrance type for this entry and for later switch entries (types 6 and 7). */
    fun setSubEntryType(type: String?) {
        subEntranceType = type
        statData.subEntranceType = type
    }

    fun setOwnerUid(uid: Int) {
        statData.ownerUid = uid
    }

    /** The background time accumulated when the media server connected. */
    fun markMsConnectedBgCostTime() {
        if (running) msConnectBg = backgroundAccumMillis
    }

    /** The background time accumulated when the first media frame arrived. */
    fun markMsReceivedBgCostTime() {
        if (running) msFrameReceived = backgroundAccumMillis
    }

    /** The background time accumulated when the first media frame played. */
    fun markMsPlayedBgCostTime() {
        if (running) msFramePlayed = backgroundAccumMillis
    }

    /**
     * Stored only while running. fillDefaultStats reports it as key_ms_rc_before_frame.
     */
    fun markMsRedirectCountBeforeFirstIFrame(count: Int) {
        if (running) msRcBeforeFrame = count.toLong()
    }

    /**
     * Overwrites l_r_l_y_pending_c, so the last count wins.
     */
    fun markLazyLoadPendingCount(count: Int) {
        synchronized(statData.extraMap) {
            LogFacade.debug(
                TAG,
                "markLazyLoadPendingRunnableCount() called with: count = [$count]"
            )
            statData.extraMap.put("l_r_l_y_pending_c", count.toString())
        }
    }

    /**
     * The base class records the failure first, then StatisticReporter gets the code, as in
     * markReqSucceed.
     */
    override fun markReqFailed(errcode: Int) {
        super.markReqFailed(errcode)
        StatisticReporter.reportReqFailed(errcode)
    }

    /**
     * Sorts a copy of the counters so that the sort works on a snapshot. It writes at most ten
     * counts as JSON into l_r_event_lc. An empty map returns without writing. Any Throwable is
     * swallowed, so the earlier l_r_event_lc value stays.
     */
    fun reportEventCounters() {
        val events = eventCounters
        try {
            if (events.isEmpty()) {
                return
            }

            val counters = ArrayList(HashMap(events).values)
            Collections.sort(counters, RoomStatComparator())

            val map = HashMap<String, String>()
            for (c in counters.subList(0, Math.min(counters.size, 10))) {
                val key = "" + null + "|" + null
                map[key] = c.count.toString()
            }

            // Quoting and then cutting off the outer quotes leaves the inner quotes escaped. For
            // example, {"a":"3"} becomes {\"a\":\"3\"}.
            var value = GsonUtils.mapToJson(map)
            value = JSONObject.quote(value)
            if (!TextUtils.isEmpty(value) && value.length >= 2) {
                value = value.substring(1, value.length - 1)
            }

            statData.extraMap.put("l_r_event_lc", value)
        } catch (e: Throwable) {
        }
    }

    /**
     * Works like reportEventCounters with at most five counts, written to l_r_event_profile.
     * Because of the early return, the battery level is written only when profileCounters has
     * entries.
     */
    fun reportProfileCounters() {
        try {
            if (profileCounters.isEmpty()) {
                return
            }

            val counters = ArrayList(HashMap(profileCounters).values)
            Collections.sort(counters, StatScoreComparator())

            var limit = 5
            val map = HashMap<String?, String>()
            for (c in counters.subList(0, Math.min(counters.size, limit))) {
                map[null] = c.count.toString()
            }

            // The same quote-and-strip step as in reportEventCounters keeps the JSON quotes
            // escaped inside the stored value.
            var value = GsonUtils.mapToJson(map)
            value = JSONObject.quote(value)

            if (!TextUtils.isEmpty(value) && value.length >= 2) {
                value = value.substring(1, value.length - 1)
            }

            statData.extraMap.put("l_r_event_profile", value)
            statData.extraMap.put("l_r_batt_stat", "" + BatteryMonitor.batteryLevel)
        } catch (e: Throwable) {
        }
    }

    fun accumulateOwnerOfflineTime() {
        // This adds wall-clock milliseconds since ownerOfflineBaseTime. The base is then moved
        // to now.
        val now = System.currentTimeMillis()
        // This uses wall-clock time, so a clock change between calls shifts the total.
        ownerOfflineTime += now - ownerOfflineBaseTime
        ownerOfflineBaseTime = now
        LogFacade.info(TAG, "markOwnerOfflineTime  :$ownerOfflineTime")
    }

    /**
     * Does nothing until ownerOfflineStartTime is nonzero. With the owner offline, the span goes
     * to ownerOfflineTime. Otherwise it goes to ownerInTime and to ow_in_time. Example: start
     * 1000, now 4000, owner online gives ownerInTime += 3000 and a new start of 4000.
     */
    fun accumulateOwnerInTime() {
        if (ownerOfflineStartTime == 0L) {
            return
        }

        if (RoomAccessor.getMicConnectController().isOwnerOffline()) {
            // Presetting the base to the interval start makes the helper measure from there.
            // Copying the base back afterwards moves the start to now.
            ownerOfflineBaseTime = ownerOfflineStartTime
            accumulateOwnerOfflineTime()
            ownerOfflineStartTime = ownerOfflineBaseTime
            return
        }

        val now = System.currentTimeMillis()
        ownerInTime += now - ownerOfflineStartTime
        ownerOfflineStartTime = now
        LogFacade.info(TAG, "markOwnerOfflineTime  :$ownerInTime")
        statData.extraMap.put("ow_in_time", ownerInTime.toString() + "")
    }

    /**
     * Returns at once when the room has no broadcastExtraInfo. live_ai_effect is always written as
     * "0". use_comic_face is reset to "0" only when it is missing or already "0", so any other
     * value is kept.
     */
    fun updateAiEffectStats() {
        if (RoomHelper.getRoomState().broadcastExtraInfo == null) return
        statData.extraMap.put("live_ai_effect", 0.toString() + "")
        val useComicFace = statData.extraMap.get("use_comic_face")
        if (useComicFace == null || "0" == useComicFace) {
            statData.extraMap.put("use_comic_face", 0.toString() + "")
        }

        // Closes an open effect period. This method is also called from onStatEventCode, so
        // repeated calls add each span only once.
        if (aiEffectStartTime > 0L) {
            RoomLog.info(TAG, "markEnterAIEffectMode false")
            aiEffectDuration += System.currentTimeMillis() - aiEffectStartTime
            aiEffectStartTime = 0L
        }

        statData.extraMap.put("use_comic_face_time", (aiEffectDuration / 1000L).toString() + "")
    }

    /**
     * Writes straight into extraMap without taking its lock. A later value for the same key
     * replaces the earlier one.
     */
    override fun onExtraEvent(key: String, value: String) {
        statData.extraMap[key] = value
    }

    /**
     * Runs on each onRefresh and overwrites every key it lists. The ms and frame marks are copied
     * from their fields; all other keys are reset to 0, except the decode result, which is set to
     * "null".
     */
    fun fillDefaultStats() {
        onExtraEvent("key_v_f_packet", 0.toString() + "")

        onExtraEvent("key_v_fi_assmbled", 0.toString() + "")

        onExtraEvent("key_v_f_assmbled", 0.toString() + "")

        onExtraEvent("key_v_f_arrived", 0.toString() + "")

        onExtraEvent("key_v_f_dec_start", 0.toString() + "")

        onExtraEvent("key_v_f_dec_end", 0.toString() + "")

        onExtraEvent("key_v_f_dec_result", "null")

        onExtraEvent("key_v_f_play_start", 0.toString() + "")

        onExtraEvent("key_v_f_ondec_output", 0.toString() + "")

        onExtraEvent("key_v_f_post_process", 0.toString() + "")

        onExtraEvent("key_v_set_show", 0.toString() + "")

        onExtraEvent("key_r_data_set", 0.toString() + "")

        onExtraEvent("key_asm_fg", "0")

        onExtraEvent("key_vs_connect_bg", 0.toString() + "")

        onExtraEvent("s_vs_conn_bg", 0.toString() + "")

        onExtraEvent("s_vs_conn_sock", 0.toString() + "")

        onExtraEvent("key_ms_connect_bg", msConnectBg.toString() + "")

        onExtraEvent("key_s_i_after_assemble", "0")

        onExtraEvent("key_s_v_after_assemble", "0")

        onExtraEvent("key_vs_rc_before_frame", 0.toString() + "")

        onExtraEvent("key_ms_rc_before_frame", msRcBeforeFrame.toString() + "")

        onExtraEvent("key_surface_view_v_time", 0.toString() + "")

        onExtraEvent("key_m_f_received", msFrameReceived.toString() + "")

        onExtraEvent("key_m_f_played", msFramePlayed.toString() + "")

        onExtraEvent("key_m_f_req_render", 0.toString() + "")

        onExtraEvent("key_m_f_frame_draw", 0.toString() + "")

        onExtraEvent("key_m_avsync_background", 0.toString() + "")

        onExtraEvent("key_m_avsync_foreground", 0.toString() + "")

        onExtraEvent("key_m_f_dec_output_mute", 0.toString() + "")

        onExtraEvent("key_m_f_iframe_plan_r", 0.toString() + "")
    }

	/**
	 * Schedules StatRecoveryTask on workHandler 3000 ms later, passing 2 as given.
	 */
	override fun onStart() {
		val recoveryTask = StatRecoveryTask(this, 2)
		workHandler.postDelayed(recoveryTask, 3000L)
	}

    /**
     * The base init runs first. Then come the idle-time monitor, the server time, the package
     * type, the foreground state and the account fields.
     */
    override fun init(bias: Int, period: Long) {
        super.init(bias, period)

        if (RotyLiveSettings.enableEnterRoomIdleTimeMonitor()) {
            val instanceId = RoomHelper.getRoomState().instanceId()
            LogFacade.debug(RoomStatCollector.TAG, "markIdleTime() called with: instanceId = [$instanceId]")
            // the idle handler can only be queued on the main looper
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main looper, "0" is recorded instead of an idle time.
                statCollector.stat.onExtraEvent("l_r_idle_ts", "0")
            } else {
                Looper.myQueue().addIdleHandler(IdleTimeHandler(instanceId, startUptime, statCollector))
            }
        }

        try {
            // ensureBound runs before getConfig. A null config throws at !!, and the catch block
            // logs it. That skips every remaining event in this try block.
            ServiceGlobals.ensureBound()
            val systemTime = ServiceGlobals.getConfig()!!.getServerTime()
            val clientTime = System.currentTimeMillis()
            LogFacade.debug(
                TAG, "adjustClientTime: " + systemTime + ", system: " + clientTime +
                        ",diff: " + (systemTime - clientTime)
            )
            // The server time is stored in whole seconds, so 5000 ms gives 5.
            onExtraEvent("a_s_time", (systemTime / 1000).toString() + "")
            // "1" when the first check holds and "2" when only the second holds; otherwise "0".
            // The first check wins if both hold.
            val pkgType = if (NetworkMimeUtils.isTtLiveApp()) "1" else (if (NetworkMimeUtils.isInsLiveApp()) "2" else "0")
            onExtraEvent("install_package", pkgType)

            onExtraEvent("in_ex_l_f_w", "0")

            onExtraEvent("is_release", if (RoomConfig.enableLogging) "1" else "0")

            if (ForegroundMonitor.isInForeground()) {
                onExtraEvent("app_active", "1")
            } else {
                // In the background, app_active is "2", and goForegroundMillis is set to the
                // current uptime and logged with the markGoBackground label.
                onExtraEvent("app_active", "2")
                goForegroundMillis = SystemClock.uptimeMillis()

                BaseLiveStat.recordTimestamp(goForegroundMillis, "markGoBackground")

            }
        } catch (e: Throwable) {
            RoomLog.errorWithThrowable(
                TAG, "try get adjustClientTime in audienceStat failed",
                e
            )
        }
        // The register time is cached in the RoomStatCollector companion for later instances. An
        // empty result is fetched again on the next init.
        if (RoomStatCollector.registerTime.length == 0) {
            RoomStatCollector.registerTime = AccountInfo.getRegisterTime()
        }
        val reportTarget = statCollector.stat
        reportTarget.onExtraEvent("register_ts", RoomStatCollector.registerTime)
        reportTarget.onExtraEvent(
            "is_visitor", (if (LoginStateManager.getInstance()
                    .isVisitor
            ) 1 else 0).toString()
        )
    }

    /**
     * When the base stop returns false, nothing here runs and false is returned.
     */
    override fun stop(bias: Int, service: IMediaSdkService?): Boolean {
        if (!super.stop(bias, service)) {
            return false
        }

        statCollector.reportOnMicTime()
        val reportTarget = statCollector.stat
        val sportId = ""
        if (!TextUtils.isEmpty(sportId)) {
            reportTarget.onExtraEvent("tag_id", sportId)
        }

        val channel = RoomAccessor.getActiveRoom()
        // The log splits id into its low byte and the bits above it. For example, 0x0203 logs 3
        // and 2. The full value is reported.
        if (channel != null) {
            // 防外挂字段
            val supportAntiProxy = channel.id
            RoomLog.info(
                RoomStatCollector.TAG,
                "audio supportAntiProxy = " + (supportAntiProxy and 0xFF) + ", conntype = " + (supportAntiProxy shr 8)
            )
            reportTarget.onExtraEvent("a_anti_proxy", supportAntiProxy.toString())
        }
        // For each session model name, the average wall time and CPU time per run are written as
        // an escaped JSON-like object. A count of 0 or less gives 0. For example, count 4 with 100
        // ms gives "25".
        if (RoomUiGlobals.settings2.enableSessionLifecycleExecutionMonitor()) {
            reportTarget.onExtraEvent("s_l_time", RoomStatCollector.escapeJson("" + '{' + RoomHelper.getController(SessionModelManager::class.java).statsByName.values.joinToString { "\"" + it.name + "\":\"" + (if (it.count <= 0) 0L else it.elapsedMillis / it.count) + "\"" } + '}'))
            reportTarget.onExtraEvent("s_l_c_time", RoomStatCollector.escapeJson("" + '{' + RoomHelper.getController(SessionModelManager::class.java).statsByName.values.joinToString { "\"" + it.name + "\":\"" + (if (it.count <= 0) 0L else it.cpuMillis / it.count) + "\"" } + '}'))
        }
        // Same averaging for media task execute and wait records, done only when task stats are
        // enabled.
        val taskStats = MediaTaskManager.getInstance().stats
        if (taskStats.isEnabled()) {
            val executeRecords = taskStats.executeRecords
            reportTarget.onExtraEvent("s_t_e_time", RoomStatCollector.escapeJson("" + '{' + executeRecords.values.joinToString { "\"" + it.name + "\":\"" + (if (it.count > 0) it.wallMs / it.count else 0L) + "\"" } + '}'))
            reportTarget.onExtraEvent("s_t_e_c_time", RoomStatCollector.escapeJson("" + '{' + executeRecords.values.joinToString { "\"" + it.name + "\":\"" + (if (it.count > 0) it.cpuMs / it.count else 0L) + "\"" } + '}'))
            reportTarget.onExtraEvent("s_t_w_time", RoomStatCollector.escapeJson("" + '{' + taskStats.waitRecords.values.joinToString { "\"" + it.name + "\":\"" + (if (it.count > 0) it.wallMs / it.count else 0L) + "\"" } + '}'))
        }

        val sessionLoaded = RoomSession.sessionCount
        if (sessionLoaded > 0) {
            reportTarget.onExtraEvent("s_r_s_l_r", sessionLoaded.toString())
        }

        statCollector.reportEnterRoomProcess()

        val callback = RoomUiGlobals.uiCallBack
        if (callback != null) {
            // Written only when a UI callback is set. It is 1 only when prepared is exactly true;
            // null or false give 0.
            reportTarget.onExtraEvent("sdk_mgr_prepared", (if (MediaSdkAccess.getManager().prepared == true) 1 else 0).toString())
        }

        statData.extraMap.put("l_r_launch_type", AppContextHolder2.getColdLaunchType().toString())
        // Holding the extraMap lock keeps onRefresh from changing the map while it is sent. Send
        // errors are swallowed, and the saved file is deleted either way.
        val task = Runnable {
            LogFacade.info(TAG, "sending audience stat = $statData")
            synchronized(statData.extraMap) {
                try {
                    ServiceGlobals.getSnsManager()?.reportAudienceLive(statData, mediaStat.audio)
                } catch (e: Exception) {
                }
                StatFileStore.deleteFile(AudienceLiveStatBase.getStatIdPrefix(liveStat) + "audience_live_stat.dat")
            }
        }
        // The task runs inline when the live is active. Otherwise it is posted to workHandler and
        // runs later.
        if (isLiveActive) {
            task.run()
        } else {
            workHandler.post(task)
        }

        // Only the per-session accumulators are reset here. statData itself is not reset, so a
        // posted task still sends what was gathered.
        profileCounters.clear()
        eventCounters.clear()
        pendingEntries.clear()
        ownerInTime = 0
        ownerOfflineTime = 0
        ownerOfflineStartTime = 0
        aiEffectStartTime = 0
        aiEffectDuration = 0
        return true
    }

    /**
     * Everything below runs under the extraMap lock, so it cannot interleave with the send task in
     * stop. clientIP is filled only while it is still 0 and the login value is nonzero.
     */
    override fun onRefresh() {
        super.onRefresh()
        synchronized(statData.extraMap) {
            if (statData.clientIP == 0) {
                var cip = UserInfoHelper.getLoginState()
                if (cip != 0) {
                    statData.clientIP = cip
                    cachedClientIp = cip
                }
            }

            reportProfileCounters()

            reportEventCounters()

            fillDefaultStats()

            accumulateOwnerInTime()

            // 更新使用动态人脸统计时间
            updateAiEffectStats()

            statCollector.reportLoginInfos()
        }
    }

	/**
	 * The file name joins the stat id prefix with audience_live_stat.dat. The send task in stop
	 * deletes the same name after reporting.
	 */
	override fun onStop() {
		LogFacade.verbose(TAG, "save liveAudienceLiveStat stat...")
		StatFileStore.save(
            statData, AudienceLiveStatBase.getStatIdPrefix(this.liveStat) + "audience_live_stat.dat"
        )
	}
    /**
     * Only count is read when the reports are built.
     */
    class EventCounter {
        @kotlin.jvm.JvmField
        var count: Long = 0
    }
    class ProfileCounter {
        @kotlin.jvm.JvmField
        var count: Long = 0
    }

    /**
     * Companion fields are shared by every instance and outlive each stat.
     */
    companion object {
        @kotlin.jvm.JvmField
        var cachedClientIp = 0
        @kotlin.jvm.JvmField
        var subEntranceType: String? = null
        @kotlin.jvm.JvmField
        val TAG = LiveTag.buildPath(LiveTag.Category.STAT, "audience")
        /**
         * Set by ordinary setEntryType calls and reused by types 6 and 7.
         */
        @kotlin.jvm.JvmField
        var entranceTypeCache: Byte = 0


        /**
         * Delegates to the base-class lookup, keyed by this class.
         */
        @kotlin.jvm.JvmStatic
        fun getInstance(): AudienceLiveStat {
            return AudienceLiveStatBase.getInstance(AudienceLiveStat::class.java)
        }
    }
}

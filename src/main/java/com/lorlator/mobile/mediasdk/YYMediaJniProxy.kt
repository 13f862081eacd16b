/*
 * Bridges a native audio and video media engine to Kotlin. The external functions pass settings,
 * media-control commands and statistics queries straight into native code. The ordinary methods
 * take raw integer codes, arrays and payloads and hand them on to listeners and singletons set on
 * this instance. Listeners are installed by the setter methods near the end and read into a local
 * variable before each use; forwarding methods do nothing, or log and return, while the listener
 * they need is unset. onCallConfig and onMediaParams write key/value pairs into the shared
 * SdkEnvironment.CONFIG, AudioParams and AudioDeviceManager2 state, notify the config's registered
 * callbacks, and onMediaParams then stores a snapshot of many config fields in LorlaTorData.
 */
package com.lorlator.mobile.mediasdk

import android.content.Context
import android.os.Debug
import com.yy.sdk.client.PCS_MediaAudioFullLinkEventStat
import com.lorlator.mobile.audio.LorlaTorData
import com.lorlator.mobile.audio.cap.AudioParams
import com.lorlator.mobile.util.SdkEnvironment
import sg.cymeza.voicechat.AudioDeviceManager2
import sg.cymeza.voicechat.MediaCodeHolder
import sg.cymeza.voicechat.MediaLog
import sg.cymeza.voicechat.MicInviteAcceptCallback
import sg.cymeza.voicechat.MiscCallbacks
import sg.cymeza.voicechat.SendLinkStatTask
import sg.cymeza.voicechat.ResultMapper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.mediasdk.MediaSdkManager

/**
 * Each instance keeps its own listener fields, so a callback delivered to an instance reaches only
 * the listeners set on that same instance; the companion functions need no instance at all.
 */
class YYMediaJniProxy {

    companion object {
        /**
         * Default log tag for this class; a few branches in onCallConfig log under other tags
         * instead.
         */
        private const val TAG = "yy-media"

        @JvmStatic
        external fun yymedia_get_build_time(): String?

        @JvmStatic
        external fun yymedia_log_write(msg: String?)

        @JvmStatic
        external fun yymedia_set_build_info(versionCode: Int, versionName: String?, buildType: String?, isDebug: Boolean, flavor: String?, appId: Int)

        @JvmStatic
        external fun yymedia_set_jitter_debug_mode(enable: Boolean)

        @JvmStatic
        external fun yymedia_set_proxy_auth_name(enable: Boolean, userName: String?, password: String?)

        /**
         * ip is a packed Int and port a Short, so a port above 32767 has to be passed as its
         * negative two's-complement form; for example, 40000 becomes -25536.
         */
        @JvmStatic
        external fun yymedia_set_proxy_info(enable: Boolean, ip: Int, port: Short)
    }

    /**
     * Acts only as an on/off marker: onLogHandlerCallback tests it for null but writes through
     * MediaLog, never through the handler itself.
     */
    private var mLogHandler: MiscCallbacks? = null
    /**
     * Receives the status codes built by onMsgCallBack, onLoginDirectorResCallback and
     * onRedirectDirectorCallback; setMediaReadyListener also hands the same object to
     * AudioDeviceManager2.
     */
    private var mMediaConnStatusListener: YYMedia.MediaConnStatusListener? = null
    /**
     * Target of every onEvent forwarding method; it also gates getMemoryUsage, which returns 0
     * while this field or its context is null.
     */
    private var mMediaInterface: YYMediaInterface? = null
    private var mStatEventListener: YYMedia.StatEventListener? = null
    /**
     * Both handle fields are private and assigned by no Kotlin code in this class, so a value
     * other than 0 can only arrive through JNI field access.
     */
    private var native_mediaHandler: Long = 0
    private var native_mediaSdkHelper: Long = 0
    /**
     * Holds and supplies the global receive UDP port map and the last successful strategy; every
     * use is null-checked, so an unset listener turns those methods into no-ops.
     */
    private var sdkDataListener: YYMedia.SdkDataListener? = null
    /**
     * Must also be a MediaCodeHolder, because onReportAudioMediaLinkEventStatCallBack casts it to
     * one before reading its code.
     */
    private var sdkMedialinkEventReporter: YYMedia.MediaLinkEventReporter? = null
    /**
     * Must also be a MicInviteAcceptCallback, because onReportAudioMediaLinkStatCallBack casts it
     * to one to read the session id.
     */
    private var sdkMedialinkReporter: YYMedia.MediaLinkReporter? = null
    /**
     * No-op listener that stands in whenever none is set, which keeps mOnDumpBacktraceListener
     * non-null at all times.
     */
    private val mDummyDumpBacktraceListener: YYMedia.OnDumpBacktraceListener = object : YYMedia.OnDumpBacktraceListener {
        override fun onDumpBacktrace(msg: String?) {}
    }
    /**
     * Starts as the no-op listener and returns to it whenever setOnDumpBacktraceListener receives
     * null.
     */
    private var mOnDumpBacktraceListener: YYMedia.OnDumpBacktraceListener = mDummyDumpBacktraceListener

    /**
     * Private; only setLogHandler calls it, which keeps the native switch in step with
     * mLogHandler.
     */
    private external fun yymedia_enable_log_handler(enable: Boolean)

    external fun yymedia_createSdkIns(context: Context?, flag_DBG: Int, deviceId: Int, mediaSdkPtr: Long, mediaSdkHelperPtr: Long): Boolean

    external fun yymedia_releaseSdkIns()

    external fun yymedia_enable_voip_call(enable: Boolean)

    external fun yymedia_set_is_caller(enable: Boolean)

    external fun yymedia_set_is_room_owner(enable: Boolean)

    external fun yymedia_set_is_live_host(enable: Boolean)

    external fun yymedia_set_is_in_barragegame(enable: Boolean)

    external fun yymedia_set_is_broadcast_in_barragegame_pkmode(enable: Boolean)

    external fun yymedia_set_is_broadcast_pk_multiroom_mode(enable: Boolean)

    external fun yymedia_set_is_group_call(enable: Boolean)

    external fun yymedia_set_is_multiroom_pkmode(enable: Boolean)

    external fun yymedia_set_is_audio_debug_meeting_room(enable: Boolean)

    external fun yymedia_set_machine_info(machineInfo: ByteArray?, deviceName: ByteArray?)

    external fun yymedia_enable_inear_monitoring(enable: Boolean)

    external fun yymedia_mute_me(mute: Boolean)

    external fun yymedia_mute_player(mute: Boolean)

    external fun yymedia_set_float_window(show: Boolean)

    external fun yymedia_enable_reverb(enable: Boolean)

    external fun yymedia_enable_audio_loop(enable: Boolean)

    external fun yymedia_enable_any_frame(enable: Boolean)

    external fun yymedia_enable_multiframe_switch(enable: Boolean)

    external fun yymedia_enable_mic_test(enable: Boolean)

    external fun yymedia_enable_support_fast_mode(enable: Boolean)

    external fun yymedia_enable_new_rs(enable: Boolean)

    external fun yymedia_enable_p2p(enable: Boolean, natOpen: Boolean)

    external fun yymedia_enable_peer_alive_check(enable: Boolean, timeout: Int)

    external fun yymedia_enable_app_rs(enable: Boolean)

    external fun yymedia_enable_app_cong_avoid(enable: Boolean)

    external fun yymedia_enable_send_double_voice(enable: Boolean)

    /**
     * Query functions like this one return native state on each call; nothing is cached on the
     * Kotlin side of this class.
     */
    external fun yymedia_is_rs_enable(): Boolean

    external fun yymedia_is_fast_mode_enable(): Boolean

    external fun yymedia_is_in_p2p_mode(): Boolean

    external fun yymedia_set_sound_effect_volume(soundId: Int, volume: Int)

    external fun yymedia_start_screen_audio_record(sampleRate: Int, channelCount: Int)

    external fun yymedia_stop_screen_audio_record()

    external fun yymedia_add_karaoke_sound_effect(soundId: Int, sound_filepath: String?)

    external fun yymedia_pause_play_sound_effect_file(soundId: Int)

    external fun yymedia_resume_play_sound_effect_file(soundId: Int)

    external fun yymedia_stop_play_sound_effect_file(soundId: Int)

    external fun yymedia_play_sound_effect_file(soundId: Int, filePath: String?, startPositionMs: Int)

    external fun yymedia_stop_karaoke_sound_effect(soundId: Int)

    external fun yymedia_play_preloaded_ringtone(needwatchPhoneStat: Boolean)

    external fun yymedia_preload_ringtone(media: String?): Boolean

    external fun yymedia_stop_play_ringtone()

    external fun yymedia_start_karaoke(assetName: String?, offsetMs: Int, release: Boolean)

    external fun yymedia_stop_karaoke()

    external fun yymedia_pause_karaoke()

    external fun yymedia_resume_karaoke()

    external fun yymedia_get_mix_sound_effects_volume(): Int

    external fun yymedia_get_karaoke_current_play_position(): Int

    external fun yymedia_get_karaoke_file_duration(): Int

    external fun yymedia_get_karaoke_max_volume(): Int

    external fun yymedia_get_karaoke_min_volume(): Int

    external fun yymedia_get_karaoke_tone(): Int

    external fun yymedia_get_karaoke_volume(): Int

    external fun yymedia_play_mix_sound_effect(soundId: Int, filePath: String?, loopCount: Boolean)

    external fun yymedia_pause_mix_sound_effect(soundId: Int)

    external fun yymedia_play_ringtone(ringtoneBuf: ByteArray?, needwatchPhoneStat: Boolean)

    external fun yymedia_play_recorder_start(audiofile: String?, requestids: LongArray?)

    external fun yymedia_play_recorder_start_process()

    external fun yymedia_play_recorder_cancel_process()

    external fun yymedia_resume_mix_sound_effect(soundId: Int)

    external fun yymedia_set_karaoke_current_play_position(startPositionMs: Int): Int

    external fun yymedia_set_karaoke_tone(tone: Int)

    external fun yymedia_set_karaoke_volume(value: Int)

    external fun yymedia_set_mix_sound_effects_volume(value: Int)

    external fun yymedia_stop_mix_sound_effect(soundId: Int)

    external fun yymedia_send_transmission_data(data: ByteArray?, dataLen: Int, uid: Int, fecMode: Boolean)

    external fun yymedia_switch_to_speaker(value: Boolean)

    external fun yymedia_set_mic_volume(vol: Int)

    external fun yymedia_set_uid_hq(uid: Int)

    external fun yymedia_get_capture_timestamp_hq(): Int

    external fun yymedia_get_cur_play_timestamp_hq(): Int

    external fun yymedia_setLocalVoiceChanger(voiceType: Int): Int

    external fun yymedia_setLocalVirtualMixerPara(paraID: Int, params: IntArray?): Int

    external fun yymedia_getLocalVirtualMixerPara(paraID: Int, params: IntArray?): Int

    external fun yymedia_setLocalVirtualMixerEffectId(paraID: Int, effectID: Int): Int

    external fun yymedia_get_mic_min_volume(): Int
    external fun yymedia_get_mic_max_volume(): Int
    external fun yymedia_get_mic_volume(): Int
    external fun yymedia_get_voice_broken_count(): Int
    external fun yymedia_get_voice_broken_time(): Int
    external fun yymedia_get_rttMs(): Int
    external fun yymedia_get_rttRs(): Int
    external fun yymedia_get_rtt(): Int
    external fun yymedia_getStreamTraceId(uids: IntArray?, mediaflag: IntArray?, traceIds: Array<String?>?)
    external fun yymedia_get_total_bytes_write(): Int
    external fun yymedia_get_total_bytes_read(): Int
    external fun yymedia_get_bytes_write(): Int
    external fun yymedia_get_bytes_read(): Int
    external fun yymedia_get_bytes_write_per_second(): Int
    external fun yymedia_get_bytes_read_per_second(): Int
    external fun yymedia_get_playing_music_timestamp(): Int
    external fun yymedia_get_playing_voice_timestamp(uid: Int): Int
    external fun yymedia_getConnectStrategyType(): Int
    external fun yymedia_getPaddingSizePerSecond(): Int
    external fun yymedia_getEffectBytesPerSecond(): Int
    external fun yymedia_get_fast_stat(rs: IntArray?)
    external fun yymedia_set_conn_number(conn_number: Int)
    external fun yymedia_restart_capture_device()
    external fun yymedia_setapptypeHls(apptype: Int, appsubtype: Int)
    external fun yymedia_enableHls(isVideoHost: Boolean, recvVideoFollower: IntArray?, admin: IntArray?, videoAdmin: Int)
    external fun yymedia_setm3u8urls(type: Int, keyArrays: IntArray?, values: Array<String?>?, encryptOrNot: Boolean)
    external fun yymedia_disconnectForResident()
    external fun yymedia_enableResident()
    external fun yymedia_getAntiProxyInfo(): Int
    external fun yymedia_set_country(country: String?)
    external fun yymedia_set_operator(operator: String?, networktype: Int)
    external fun yymedia_leave_channel()
    external fun yymedia_set_app_type(appType: Int, appSubType: Int)
    external fun yymedia_set_session_type(sessionType: Int)
    external fun yymedia_setStatId(type: Int)
    external fun yymedia_setServerTime(time: Long)
    external fun yymedia_set_disable_audiomix_uids(uids: IntArray?)
    external fun yymedia_set_volume_ratio(ratio: Int)
    /**
     * initGlobalRecvUdpPortMap calls this with len equal to both array lengths and with the two
     * arrays filled in matching order.
     */
    external fun yymedia_init_globalRecvUdpPortMap(len: Int, ports: IntArray?, lastTimeStamps: LongArray?)
    external fun yymedia_leave_pk_channel(sid: Int)
    /**
     * initLastSuccessStrategy calls this with the strategy read from sdkDataListener.
     */
    external fun yymedia_init_LastSuccessStrategy(strategy: Int)
    external fun yymedia_update_peers_network_type(localType: Int, peerType: Int, localSubType: Int, peerSubType: Int)
    external fun yymedia_update_localIp(ip: Int)
    external fun yymedia_update_ms(addrs: IntArray?, ip: Array<ShortArray?>?, port: Array<ShortArray?>?, sid: Int, type: Int, seq: Int)
    external fun yymedia_pause_media()
    external fun yymedia_resume_media()
    external fun yymedia_stop()
    external fun yymedia_set_volume_level(level: Int)
    external fun yymedia_set_mute_uids(muteUids: IntArray?, muteStates: BooleanArray?)
    external fun flushPlayJitterBuffers()
    external fun yymedia_put_game_data(buf: ByteArray?, mediaCodeStart: Int)
    external fun yymedia_getSelfAdaptionLinkStat(myStat: Array<IntArray?>?, peerList: IntArray?)
    external fun yymedia_getABConfigKeys(): Array<String?>?
    external fun yymedia_setSessionABConfigs(sessionId: String?, keys: Array<String?>?, vals: Array<String?>?)
    external fun yymedia_setABConfigs(keys: Array<String?>?, vals: Array<String?>?)
    external fun yymedia_setSidABConfigs(keys: Array<String?>?, vals: Array<String?>?)
    external fun yymedia_add_dtmf_event(keyEvent: Byte)
    external fun yymedia_get_audio_send_stat(content: IntArray?)
    external fun yymedia_get_audio_play_stat(content: IntArray?)
    external fun yymedia_set_player_role(aroundRole: Int)
    external fun yymedia_get_key_audiopacket_paddingsize(): Int
    external fun yymedia_setUserTraceId(traceID: String?)
    external fun yymedia_set_exchange_info_with_pc(data: ByteArray?, needUseC: Boolean, needSend: Boolean, needUseOpensl: Boolean)
    external fun yymedia_get_exchange_info_with_pc(needSend: Boolean, needUseC: Boolean, needUseOpensl: Boolean, firstCall: Int): ByteArray?
    external fun yymedia_get_connector_trace_data(): ByteArray?
    external fun yymedia_pause_media_from_server(sid: Int, seqId: Int, pauseUids: IntArray?, pauseMediaTypes: IntArray?)
    external fun yymedia_resume_media_from_server(sid: Int, seqId: Int, unpauseUids: IntArray?, unpauseMediaTypes: IntArray?)

    external fun yymedia_join_channel(RoomID: Int, localrole: Int, room_type: Int, micconnecttoken: Int, channels: IntArray?, appids: Array<ShortArray?>?, misdkuris: Array<ShortArray?>?, yyuids: ByteArray?, caller: Int, mediasrcType: Int)
    external fun yymedia_prepare(RoomID: Int, localrole: Int, room_type: Int, micconnecttoken: Int, yyuids: ByteArray?, caller: Int, mediasrcType: Int, peer_network_type: Byte, channels: IntArray?, appids: Array<ShortArray?>?, misdkuris: Array<ShortArray?>?, yyuids_char_array: ByteArray?, token: Int, tokenLen: Int)
    external fun yymedia_join_pk_channel(sid: Int, localrole: Int, room_type: Int, cookie: ByteArray?, microconntoken: Int, newRoomID: IntArray?, newUris: Array<ShortArray?>?, newPorts: Array<ShortArray?>?, yyuids: ByteArray?, channelnum: Int, caller: Int)
    external fun yymedia_connect()
    external fun yymedia_start()
    external fun yymedia_disconnect()
    external fun yymedia_stop_statistics()
    /**
     * Fills an AudioNetStatus object supplied by the caller instead of returning a new one.
     */
    external fun yymedia_get_net_status(statusObject: AudioNetStatus): Boolean
    external fun yymedia_set_join_channel_protocol_version(version: Int)
    external fun yymedia_setRoomType(roomType: Int)

    external fun yymedia_send_callee_answered()

    external fun yymedia_setAliasCode(aliasCode: Int)
    external fun yymedia_set_audio_quality(quality: Int)
    external fun yymedia_get_ms_code_version(): String?
    external fun yymedia_set_max_player_count(n: Int)
    external fun yymedia_get_encryption_status(): Int
    external fun yymedia_set_call_accepted(bAccepted: Boolean)
    external fun yymedia_setYYDebugType(debugType: Int)
    external fun yymedia_set_cpu_features(cpufeatureNo: Int, setNewCpuParms: Int)
    external fun yymedia_get_first_connection_type(): Int

    external fun yymedia_set_debug_mode(isMediaSdkLogOn: Boolean, append: Int)

    external fun yymedia_set_remote_background(uid: Int, background: Boolean)
    external fun yymedia_set_game_data_trans_model(transModelType: Int)
    external fun yymedia_reset_game_status()

    external fun yymedia_precaution_micconnect(mode: Int)

    external fun yymedia_set_micconnect_mode(mode: Int)

    external fun yymedia_set_seat_uids(yyuid_array: IntArray?)

    external fun yymedia_get_socket_type(): Int
    external fun yymedia_get_audio_debuginfo(): String?
    external fun yymedia_getConnBizUnitType(): Int
    external fun yymedia_get_play_loss_rate(): Int
    external fun yymedia_get_statistics_data_by_type(type: Int): Int
    external fun yymedia_set_background(background: Boolean)
    external fun yymedia_get_avsync_status(status: IntArray?)
    external fun yymedia_stop_capture()
    external fun yymedia_start_capture()
    external fun yymedia_setClientVersion(name: String?, versionCode: Int)

    external fun yymedia_enable_compact_voice_header(enable: Boolean)
    external fun yymedia_enable_play_record(enable: Boolean, mode: Int)
    external fun yymedia_get_local_capture_timestamp(): Int
    external fun yymedia_initLog()
    external fun yymedia_on_screen_audio_capture_data(data: ByteArray?, len: Int, sampleRate: Int, channelCount: Int)
    external fun yymedia_set_configs(keys: IntArray?, values: IntArray?)
    external fun yymedia_set_device_level(level: Int): Int
    external fun yymedia_set_has_micconnect_user(hasMicconnectUser: Boolean)
    external fun yymedia_set_jitter_mode(mode: Int)
    external fun yymedia_set_local_vad_config(filterLen: Int, threshold: Int)
    external fun yymedia_set_use_stereo_player(enable: Boolean)
    external fun yymedia_set_vad_config(filterLen: Int, threshold: Int)

    /**
     * Only the listener's copy is cleared; no native call is made here, so native code sees port
     * changes only through initGlobalRecvUdpPortMap.
     */
    fun clearGlobalRecvUdpPortMap() {
        YYLog.debug(TAG, "clearGlobalRecvUdpPortMap")
        val listener = sdkDataListener
        if (listener != null) {
            listener.clearGlobalRecvUdpPortMap()
        }
    }

    /**
     * Removes one port from the listener's map; with no listener set, only the log line runs.
     */
    fun eraseGlobalRecvUdpPort(port: Int) {
        YYLog.debug(TAG, "eraseGlobalRecvUdpPort $port")
        val listener = sdkDataListener
        if (listener != null) {
            listener.eraseGlobalRecvUdpPort(port)
        }
    }

    fun getCPUUsage(): Int {
        return 0
    }

    /**
     * Returns the process's total PSS, which Debug.MemoryInfo reports in kilobytes. It returns 0
     * while no media interface or context is set; the context only gates the call and is not
     * passed to Debug.
     */
    fun getMemoryUsage(): Int {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null && mediaInterface.context != null) {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            return info.totalPss
        }
        return 0
    }

    /**
     * Copies the listener's port-to-timestamp map into two parallel arrays and sends them to
     * native code in a single call. A null listener or a null map skips the native call, while an
     * empty map still sends size 0 with two empty arrays.
     */
    fun initGlobalRecvUdpPortMap() {
        val listener = sdkDataListener
        if (listener != null) {
            val map: Map<Int, Long>? = listener.getGlobalRecvUdpPortMap()
            if (map != null) {
                val size = map.size
                val ports = IntArray(size)
                val lastTimeStamps = LongArray(size)
                var i = 0
                // One index fills both arrays, so ports[i] and lastTimeStamps[i] always come from
                // the same entry; for a map {5000=10, 5002=20} the arrays become [5000, 5002] and
                // [10, 20], in the map's iteration order.
                for ((port, lastTimeStamp) in map) {
                    ports[i] = port
                    lastTimeStamps[i] = lastTimeStamp
                    i++
                }
                yymedia_init_globalRecvUdpPortMap(size, ports, lastTimeStamps)
            }
        }
    }

    /**
     * Reads the remembered strategy from the listener and pushes it to native code;
     * recordLastSuccessStrategy is the method that stores a new one.
     */
    fun initLastSuccessStrategy() {
        val listener = sdkDataListener
        if (listener != null) {
            yymedia_init_LastSuccessStrategy(listener.getLastSuccessStrategy())
        }
    }

    /**
     * Only records the port in the listener's map; no native call is made here.
     */
    fun insertGlobalRecvUdpPort(port: Int, lastTimeStamp: Long) {
        YYLog.debug(TAG, "insertGlobalRecvUdpPort port $port lastTimeStamp $lastTimeStamp")
        val listener = sdkDataListener
        if (listener != null) {
            listener.insertGlobalRecvUdpPort(port, lastTimeStamp)
        }
    }

    /**
     * Needs no null check, because the field always holds either a listener that was set or the
     * no-op one.
     */
    fun notifyDumpBacktrace(msg: String?) {
        mOnDumpBacktraceListener.onDumpBacktrace(msg)
    }

    /**
     * Applies server-sent call configuration given as parallel key and value arrays. The first
     * loop reads values[i] for every index of keys, so values must be at least as long as keys;
     * the last loop stops at the shorter array. Recognised keys update SdkEnvironment.CONFIG or
     * AudioParams, and other keys fall through to AudioParams.mMap. Every registered config
     * callback is then told the update is complete, and finally every pair is recorded in
     * AudioDeviceManager2.callConfigs.
     */
    fun onCallConfig(keys: IntArray, values: IntArray) {
        for (i in keys.indices) {
            val key = keys[i]
            // Declared var because keys 115 and 116 rewrite it before it is stored.
            var value = values[i]
            YYLog.info(TAG, "[net-adapter]key:$key -> value:$value")
            // The same shared config object is used for every pair, so later pairs see fields set
            // by earlier ones, and the ordering checks for keys 114 and 123 rely on this.
            val config = SdkEnvironment.CONFIG
            when (key) {
                // Keys 1 and 2 feed the same AudioParams setter, with index 0 and index 1
                // respectively.
                1 -> AudioParams.inst().setAecModeConfig(0, value)
                2 -> AudioParams.inst().setAecModeConfig(1, value)
                // A value of 1 sets stereo and a value of 0 sets mono; any other value leaves both
                // false.
                3 -> {
                    config.stereo = value == 1
                    config.mono = value == 0
                }
                // Keys 4 and 8 keep voiceCommunication and voiceCall from both being true:
                // enabling one clears the other, while disabling one leaves the other unchanged.
                4 -> {
                    config.voiceCommunication = value == 1
                    if (value == 1) {
                        config.voiceCall = false
                    }
                }
                // A value from 0 to 111 is kept as the stream choice and clears the default flag;
                // anything else, such as -1 or 112, stores 0 and sets the default flag.
                6 -> if (value >= 0 && value <= 111) {
                    config.useStreamMusic = value.toByte()
                    config.streamMusicDefault = false
                } else {
                    config.useStreamMusic = 0
                    config.streamMusicDefault = true
                }
                101 -> config.modeInCall = value.toByte()
                232 -> config.videoHwCodecConfigForLocalPlay = value
                8 -> {
                    config.voiceCall = value == 1
                    if (value == 1) {
                        config.voiceCommunication = false
                    }
                }
                9 -> AudioParams.inst().setUseOpenslPlay(value == 1)
                // Only values 1 to 49 are accepted; any other value leaves both settings
                // untouched. The !! requires AudioParams.mMap to hold key 108; otherwise a
                // NullPointerException ends the whole call.
                108 -> if (value > 0 && 50 > value) {
                    config.admPlayBlockNum = value.toByte()
                    AudioParams.inst().setParamsFromIndex(AudioParams.mMap[key]!!, value)
                }
                // Uses the same 1 to 49 range as key 108, but only the config field is updated.
                109 -> if (value > 0 && 50 > value) {
                    config.admRecordBlockNum = value.toByte()
                }
                134 -> AudioParams.inst().setAudioCpuHeatIncConfig(value)
                135 -> AudioParams.inst().setAudioCpuHeatDecConfig(value)
                // accepted but not applied on this side
                215, 216, 266, 267 -> {}
                // Keys 114 and 123 keep resetRecorder false whenever orderModeRecordPlay is
                // positive, whichever arrives first. Here, an order mode that is already positive
                // overrides the requested reset.
                114 -> {
                    config.resetRecorder = value != 0
                    if (config.orderModeRecordPlay > 0) {
                        YYLog.warn(TAG, "KeyAudioStartOrder received, KeyResetRecorderOnAudioTrackUp ignored.")
                        config.resetRecorder = false
                    }
                }
                115 -> {
                    // For values from 128 to 255 this sets the upper 24 bits, so value holds the
                    // signed byte reading; for example, 200 becomes -56. toByte then stores those
                    // same low 8 bits.
                    if (value > 127) {
                        value = value or 0xffffff00.toInt()
                    }
                    config.audioRecordChannel = value.toByte()
                }
                116 -> {
                    // Handles the sign the same way as key 115.
                    if (value > 127) {
                        value = value or 0xffffff00.toInt()
                    }
                    config.audioRecordMicType = value.toByte()
                    // Any nonzero mic type turns off both voiceCommunication and voiceCall, even
                    // if key 4 or 8 enabled one of them earlier in the same arrays. A key 4 or 8
                    // later in the arrays can switch one back on.
                    if (value != 0) {
                        config.voiceCommunication = false
                        config.voiceCall = false
                    }
                }
                // A negative value stores -1, zero stores 0, and a positive value stores 1 plus
                // four parameters taken from its decimal digit groups.
                122 -> if (value < 0) {
                    config.useOpenslRecord = -1
                } else if (value > 0) {
                    YYLog.error("AudioRecordThread", "Server requires to use opensl record")
                    config.useOpenslRecord = 1
                    // the value packs the record parameters as decimal digit groups
                    config.openslRecordParam1 = (value % 100).toByte()
                    // For 4030201 the four parameters come out as 1, 2, 3 and 4; digits above the
                    // seventh are discarded by the final modulo 10, so 123030201 gives 3 as the
                    // last parameter.
                    config.openslRecordParam2 = (value / 100 % 100).toByte()
                    config.openslRecordParam3 = (value / 10000 % 100).toByte()
                    config.openslRecordParam4 = (value / 1000000 % 10).toByte()
                } else {
                    config.useOpenslRecord = 0
                }
                // A positive order mode clears a reset flag that was set earlier; zero or a
                // negative value stores 0 and leaves resetRecorder as it was.
                123 -> if (value > 0) {
                    config.orderModeRecordPlay = value
                    if (config.resetRecorder) {
                        YYLog.warn(TAG, "KeyAudioStartOrder received, KeyResetRecorderOnAudioTrackUp ignored.")
                        config.resetRecorder = false
                    }
                } else {
                    config.orderModeRecordPlay = 0
                }
                124 -> config.useSwitchSpeakerOnThenOff = value == 1
                200 -> config.videoUseNv21 = value == 1
                201 -> config.video10sFocus = value == 1
                202 -> {}
                203 -> config.videoUseYv12 = value == 1
                204 -> config.videoAutoFocusMode = value == 1
                205 -> config.videoCameraOrientation = value.toByte()
                206 -> {
                    // All four codec fields are zeroed first, so values from keys 207 and 208
                    // survive only if those keys come after 206 in the arrays.
                    config.videoEncodecConfig = 0
                    config.videoDecodecConfig = 0
                    config.h264HardwareColorFormat = 0
                    config.h265HardwareColorFormat = 0
                    // low bits select the encoder setup, bits 16-20 the decoder setup
                    if ((value and 1) != 0) {
                        // Bit 0 sets the sign bit alone and skips both bits 1 to 3 and the check
                        // of bits 21 to 23.
                        config.videoEncodecConfig = Int.MIN_VALUE
                    } else {
                        if ((value and 2) != 0) {
                            config.videoEncodecConfig = 1
                        }
                        if ((value and 4) != 0) {
                            config.videoEncodecConfig = config.videoEncodecConfig or 2
                        }
                        if ((value and 8) != 0) {
                            config.videoEncodecConfig = config.videoEncodecConfig or 4
                        }
                        // The extra flag is added only when bits 21 to 23 are all zero. For
                        // example, 0x20006 has bits 1 and 2 set, giving 1 or 2 = 3, and bits 21 to
                        // 23 clear, so the encoder value becomes 0x10000003.
                        if (((0xe00000 and value) shr 21) == 0) {
                            config.videoEncodecConfig = config.videoEncodecConfig or 0x10000000
                            YYLog.info("yy-videoencoder", "Qcom logic: available")
                        } else {
                            YYLog.error("yy-videoencoder", "There's something wrong in ServerConfig!")
                        }
                    }
                    if ((0x10000 and value) != 0) {
                        // Bit 16 likewise overrides the other decoder bits. Continuing the 0x20006
                        // example, only bit 17 is set, so the decoder value is 1.
                        config.videoDecodecConfig = Int.MIN_VALUE
                    } else {
                        if ((0x20000 and value) != 0) {
                            config.videoDecodecConfig = 1 or config.videoDecodecConfig
                        }
                        if ((0x40000 and value) != 0) {
                            config.videoDecodecConfig = config.videoDecodecConfig or 2
                        }
                        if ((0x80000 and value) != 0) {
                            config.videoDecodecConfig = 4 or config.videoDecodecConfig
                        }
                        if ((0x100000 and value) != 0) {
                            config.videoDecodecConfig = config.videoDecodecConfig or 0x20000000
                        }
                    }
                    YYLog.info("yy-audio", "VIDEO_CONFIG: ENC:${config.videoEncodecConfig}, DEC:${config.videoDecodecConfig}")
                }
                207 -> config.h264HardwareColorFormat = value
                208 -> config.h265HardwareColorFormat = value
                209 -> config.videoFaceBeautify = value != 0
                210 -> config.videoHwCodecConfig = value
                else -> {
                    // A key not handled above is applied only when AudioParams.mMap has an entry
                    // for it; otherwise only the log line records it.
                    val map = AudioParams.mMap
                    if (map[key] != null) {
                        AudioParams.inst().setParamsFromIndex(map[key]!!, value)
                    }
                }
            }
        }
        // The callbacks run once per call, after all pairs are applied, so they see the finished
        // config; the cast requires callbacks to be an ArrayList.
        for (listener in SdkEnvironment.CONFIG.callbacks as ArrayList<SdkEnvironment.Config2.Callback>) {
            listener.onComplete()
        }
        // Second pass over the pairs, bounded by the shorter array. It copies every pair into the
        // device manager and treats key 133 specially.
        val manager = AudioDeviceManager2.getInstance()
        var index = 0
        while (index < keys.size && index < values.size) {
            val key = keys[index]
            if (key == 133) {
                val value = values[index]
                // A negative value skips the digit decoding but is still recorded below.
                if (value >= 0) {
                    // units, hundreds and thousands digits each select a device setting
                    if (value % 10 == 9) {
                        manager.configEnabled = false
                    }
                    // hundreds is value / 100. For example, 7400 has units digit 0, so
                    // configEnabled is left alone; hundreds is 74, so its last digit 4 sets
                    // playAudioMode to 3 and the next digit 7 sets recordAudioMode to 3. Digits
                    // outside the listed cases leave the mode unchanged.
                    val hundreds = value / 10 / 10
                    when (hundreds % 10) {
                        1, 3 -> manager.playAudioMode = 0
                        4, 7 -> manager.playAudioMode = 3
                    }
                    when (hundreds / 10 % 10) {
                        1, 3 -> manager.recordAudioMode = 0
                        7, 9 -> manager.recordAudioMode = 3
                    }
                }
            }
            // Every key, including 133 and the keys already handled in the first loop, is stored
            // with its raw value as received; the sign handling for keys 115 and 116 is not
            // applied here.
            manager.callConfigs.put(key, values[index])
            index++
        }
    }

    /**
     * Forwards both arguments as event 10. Like the other onEvent forwarders, it drops the
     * callback silently while no media interface is set.
     */
    fun onCallerFeeUseoutCallBack(arg1: Int, arg2: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(10, arg1, arg2)
        }
    }

    /**
     * Karaoke start and stop become events 6 and 7, each carrying the single argument unchanged.
     */
    fun onKaraokePlayerStart(arg: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(6, arg)
        }
    }

    fun onKaraokePlayerStop(arg: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(7, arg)
        }
    }

    fun onLocalSpeakChange(arg: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(3, arg)
        }
    }

    /**
     * The volume is passed on unchanged as event 4, with no scaling here.
     */
    fun onLocalSpeakVol(volume: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(4, volume)
        }
    }

    /**
     * The message goes to MediaLog under the tag from MediaSdkManager. The stored handler is only
     * tested for null, so a message arriving after setLogHandler(null) is dropped.
     */
    fun onLogHandlerCallback(msg: String?) {
        if (mLogHandler != null) {
            val tag = MediaSdkManager.logTag
            MediaLog.info(tag, msg)
        }
    }

    /**
     * When calling the listener, the port moves to the first position and the fixed status 930
     * goes before the two integers.
     */
    fun onLoginDirectorResCallback(arg1: Int, arg2: Int, port: Short) {
        val listener = mMediaConnStatusListener
        if (listener == null) {
            YYLog.error(TAG, "mMediaConnStatusListener is empty, cannot login res callback")
            return
        }
        listener.onLoginDirectorRes(port, 930, arg1, arg2)
    }

    /**
     * Logs every pair but applies only key 4130, then fires the config callbacks and writes a
     * snapshot of the shared config into LorlaTorData. The snapshot reflects whatever earlier
     * onCallConfig calls stored, not just this call's pairs. As in onCallConfig, values must be at
     * least as long as keys.
     */
    fun onMediaParams(keys: IntArray, values: IntArray) {
        for (i in keys.indices) {
            val key = keys[i]
            val value = values[i]
            YYLog.error(TAG, "[mediaparams]key:$key -> value:$value")
            if (key == 4130) {
                SdkEnvironment.CONFIG.serverMediaParam = value
            }
        }
        // Runs even when no key was 4130, so the callbacks fire on every call.
        for (listener in SdkEnvironment.CONFIG.callbacks as ArrayList<SdkEnvironment.Config2.Callback>) {
            listener.onComplete()
        }
        val config = SdkEnvironment.CONFIG
        // Booleans are stored through boolToBytes and byte fields as one-byte arrays. Int fields
        // are stored as the bytes of their decimal text, so an encoder value of 0x10000003 is
        // stored as the nine characters of 268435459.
        LorlaTorData.inst().put("audio_stereo", SdkEnvironment.Config2.boolToBytes(config.stereo))
        LorlaTorData.inst().put("audio_voice_comm", SdkEnvironment.Config2.boolToBytes(config.voiceCommunication))
        LorlaTorData.inst().put("audio_mode_incall", byteArrayOf(config.modeInCall))
        LorlaTorData.inst().put("audio_use_switch_speaker_on_then_off", SdkEnvironment.Config2.boolToBytes(config.useSwitchSpeakerOnThenOff))
        LorlaTorData.inst().put("audio_voice_call", SdkEnvironment.Config2.boolToBytes(config.voiceCall))
        LorlaTorData.inst().put("use_stream_music", byteArrayOf(config.useStreamMusic))
        LorlaTorData.inst().put("video_use_nv21", SdkEnvironment.Config2.boolToBytes(config.videoUseNv21))
        LorlaTorData.inst().put("video_10s_focus", SdkEnvironment.Config2.boolToBytes(config.video10sFocus))
        LorlaTorData.inst().put("video_use_yv12", SdkEnvironment.Config2.boolToBytes(config.videoUseYv12))
        LorlaTorData.inst().put("video_auto_focus_mode", SdkEnvironment.Config2.boolToBytes(config.videoAutoFocusMode))
        LorlaTorData.inst().put("video_camera_orientation", byteArrayOf(config.videoCameraOrientation))
        LorlaTorData.inst().put("comfort_noise_db", byteArrayOf(config.comfortNoiseDb))
        LorlaTorData.inst().put("reset_recorder", SdkEnvironment.Config2.boolToBytes(config.resetRecorder))
        LorlaTorData.inst().put("adm_record_block_num", byteArrayOf(config.admRecordBlockNum))
        LorlaTorData.inst().put("adm_play_block_num", byteArrayOf(config.admPlayBlockNum))
        LorlaTorData.inst().put("audio_record_channel", byteArrayOf(config.audioRecordChannel))
        LorlaTorData.inst().put("audio_record_mic_type", byteArrayOf(config.audioRecordMicType))
        // toByteArray uses UTF-8, so a negative value such as Int.MIN_VALUE is stored as its text
        // with a leading minus sign.
        LorlaTorData.inst().put("video_encodec_config", config.videoEncodecConfig.toString().toByteArray())
        LorlaTorData.inst().put("video_decodec_config", config.videoDecodecConfig.toString().toByteArray())
        LorlaTorData.inst().put("video_hw_codec_config", config.videoHwCodecConfig.toString().toByteArray())
        LorlaTorData.inst().put("video_hw_codec_config_for_local_paly", config.videoHwCodecConfigForLocalPlay.toString().toByteArray())
        LorlaTorData.inst().put("video_force_disable_hw_decoder", config.videoForceDisableHwDecoder.toString().toByteArray())
        LorlaTorData.inst().put("video_codec_h264_hardware_colorformat", config.h264HardwareColorFormat.toString().toByteArray())
        LorlaTorData.inst().put("video_codec_h265_hardware_colorformat", config.h265HardwareColorFormat.toString().toByteArray())
        LorlaTorData.inst().put("video_congestion_mode", config.videoCongestionMode.toString().toByteArray())
        // Always written as an empty array, whatever the config holds.
        LorlaTorData.inst().put("opensl_play_params", byteArrayOf())
        // Five bytes, in this order: the opensl record mode from key 122, followed by its four
        // digit-group parameters.
        LorlaTorData.inst().put("opensl_record_params", byteArrayOf(config.useOpenslRecord, config.openslRecordParam1, config.openslRecordParam2, config.openslRecordParam3, config.openslRecordParam4))
        val data = LorlaTorData.inst()
        val orderModeRecordPlay = config.orderModeRecordPlay
        data.put("order_mode_record_play", orderModeRecordPlay.toString().toByteArray())
        LorlaTorData.inst().put("video_face_beautify", SdkEnvironment.Config2.boolToBytes(config.videoFaceBeautify))
        LorlaTorData.inst().put("cpu_heat_ver", byteArrayOf(config.cpuHeatVer))
        LorlaTorData.inst().put("cpu_heat_relic", SdkEnvironment.Config2.intsToBytes(config.cpuHeatRelic))
    }

    fun onMixSoundEffectFinished(soundId: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(16, soundId)
        }
    }

    /**
     * Passes the uid array, the count and the extra argument as event 15; the count is forwarded
     * as given and is not checked against the array size.
     */
    fun onMixVoiceSpeakerChange(uids: IntArray?, count: Int, arg: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(15, uids, count, arg)
        }
    }

    /**
     * Translates native message codes into listener status codes. Most codes map to a plain status
     * sent through onStatus at the end. Codes whose arguments matter are sent with one or two
     * arguments through onStatusWithArg or onStatusWithArgs and return early. Codes not listed,
     * such as 8, 10 or 13, are logged as errors and dropped.
     */
    fun onMsgCallBack(msg: Int, arg1: Int, arg2: Int) {
        val listener = mMediaConnStatusListener
        if (listener == null) {
            YYLog.error(TAG, "mMediaConnStatusListener empty")
            return
        }
        // For example, msg 4 gives 909 and reaches onStatus(909), while msg 21 sends 923 with arg1
        // and arg2 and returns before that call.
        val status = when (msg) {
            0 -> 901
            1 -> 902
            2 -> 903
            3 -> 904
            4 -> 909
            5 -> 910
            6 -> 911
            7 -> {
                YYLog.debug(TAG, "kMediaRegetMSList sid:${arg1}newReget:$arg2")
                listener.onStatusWithArgs(920, arg1, arg2)
                return
            }
            9 -> 912
            11 -> 905
            12 -> 906
            15 -> 913
            16 -> 915
            17 -> 916
            18 -> 917
            19 -> 918
            20 -> {
                listener.onStatusWithArgs(922, arg1, arg2)
                return
            }
            21 -> {
                listener.onStatusWithArgs(923, arg1, arg2)
                return
            }
            22 -> 924
            23 -> {
                listener.onStatusWithArg(925, arg1)
                return
            }
            24 -> {
                listener.onStatusWithArg(926, arg1)
                return
            }
            25 -> 927
            26 -> {
                listener.onStatusWithArg(928, arg1)
                return
            }
            28 -> {
                YYLog.debug(TAG, "kMediaSdkSuccessMsIpReport $arg1")
                listener.onStatusWithArg(1001, arg1)
                return
            }
            29 -> {
                YYLog.debug(TAG, "kMediaSdkFailMsIpReport $arg1$arg2")
                listener.onStatusWithArgs(1002, arg1, arg2)
                return
            }
            30 -> {
                YYLog.debug(TAG, "kMediaSdkMediaAudioFlagReport $arg1")
                listener.onStatusWithArg(1003, arg1)
                return
            }
            // Reports 938 only when arg1 is negative; a zero or positive arg1 produces no status
            // at all.
            32 -> {
                YYLog.debug(TAG, "kMediaSdkAudioOpenslPlaySuccess $arg1")
                if (arg1 < 0) {
                    listener.onStatus(938)
                }
                return
            }
            33 -> {
                YYLog.debug(TAG, "kMediaSdkSuccessMsIpPortReport ip:$arg1 port:$arg2")
                listener.onStatusWithArgs(1004, arg1, arg2)
                return
            }
            34 -> {
                YYLog.debug(TAG, "kMediaSdkFailMsIpPortReport ip:$arg1 port:$arg2")
                listener.onStatusWithArgs(1005, arg1, arg2)
                return
            }
            35 -> {
                YYLog.debug(TAG, "kMediaSdkLinkRecvFirstPacket ip:$arg1 port:$arg2")
                listener.onStatusWithArgs(1006, arg1, arg2)
                return
            }
            else -> {
                YYLog.error(TAG, "unrecognized error msg=$msg")
                return
            }
        }
        // Reached only by branches that yield a plain status code; every argument-carrying branch
        // has already returned.
        listener.onStatus(status)
    }

    /**
     * Game data becomes event 13, with the array and its length.
     */
    fun onRecvGameData(data: ByteArray?, len: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(13, data, len)
        }
    }

    /**
     * Transmission data becomes event 11, with the array, its length and the uid, passed through
     * unchanged.
     */
    fun onRecvTransmissionData(data: ByteArray?, len: Int, uid: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(11, data, len, uid)
        }
    }

    /**
     * Passes every argument to the listener unchanged, with the fixed status 929 in front.
     */
    fun onRedirectDirectorCallback(
        sid: Int,
        ips: IntArray?,
        tcpPorts: Array<ShortArray?>?,
        udpPorts: Array<ShortArray?>?,
        timestamp: Long,
        arg: Int,
        cookie: ByteArray?,
        arg2: Int,
        arg3: Int
    ) {
        val listener = mMediaConnStatusListener
        if (listener == null) {
            YYLog.error(TAG, "mMediaConnStatusListener is empty, cannot redirect callback")
            return
        }
        listener.onRedirectDirector(929, sid, ips, tcpPorts, udpPorts, timestamp, arg, cookie, arg2, arg3)
    }

    /**
     * Wraps the payload in a PCS_MediaAudioFullLinkEventStat whose ip field comes from the
     * reporter's code, then hands it to ResultMapper.cacheB if that is set. With no reporter, the
     * payload is only logged by size.
     */
    fun onReportAudioMediaLinkEventStatCallBack(payload: ByteArray) {
        YYLog.debug(TAG, "medialink event data size " + payload.size)
        val reporter = sdkMedialinkEventReporter
        if (reporter != null) {
            // Throws ClassCastException if the reporter is not a MediaCodeHolder.
            val eventReporter = reporter as MediaCodeHolder
            val stat = PCS_MediaAudioFullLinkEventStat()
            stat.ip = eventReporter.code
            stat.payload = payload
            ResultMapper.cacheB?.onFullLinkEventStat(stat)
        }
    }

    /**
     * Sends the data off the calling thread: a SendLinkStatTask carrying the reporter's session id
     * is queued on the IO executor, and this method returns without waiting for it.
     */
    fun onReportAudioMediaLinkStatCallBack(data: ByteArray) {
        YYLog.debug(TAG, "medialink data size " + data.size)
        val reporter = sdkMedialinkReporter
        if (reporter != null) {
            val linkReporter = reporter as MicInviteAcceptCallback
            AppExecutors.getInstance().execute(TaskType.IO, SendLinkStatTask(linkReporter.sessionId, data))
        }
    }

    /**
     * Merges device manager fields into the caller's stat map in place before raising event 14, so
     * the event's receiver sees the merged entries. Any exception, including a failed cast when
     * stat is null or not a HashMap, is logged, and the event is still raised with stat as it
     * stands.
     */
    fun onReportAudioStatToHiveCallBack(stat: Any?) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            try {
                YYLog.debug(TAG, "onReportAudioStatToHiveCallBack put AudioDeviceManager Info")
                @Suppress("UNCHECKED_CAST")
                (stat as HashMap<Any?, Any?>).putAll(AudioDeviceManager2.getInstance().updateAudioStatMap())
            } catch (e: Exception) {
                YYLog.errorWithThrowable(TAG, "onReportAudioStatToHiveCallBack put AudioDeviceManager failed", e)
            }
            mediaInterface.onEvent(14, stat)
        }
    }

    /**
     * Ringtone completion carries no arguments and becomes event 5.
     */
    fun onRingtoneCompletion() {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(5)
        }
    }

    /**
     * Speaker changes and voice detection each forward a uid array and a count, as events 2 and 9
     * respectively.
     */
    fun onSpeakerChange(uids: IntArray?, count: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(2, uids, count)
        }
    }

    /**
     * The type and the Float value pass through unchanged as event 8.
     */
    fun onStatEvent(type: Int, value: Float) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(8, type, value)
        }
    }

    fun onVoiceDetectCallBack(uids: IntArray?, count: Int) {
        val mediaInterface = mMediaInterface
        if (mediaInterface != null) {
            mediaInterface.onEvent(9, uids, count)
        }
    }

    /**
     * Stores the strategy through the listener; initLastSuccessStrategy later reads it back and
     * passes it to native code.
     */
    fun recordLastSuccessStrategy(strategy: Int) {
        YYLog.debug(TAG, "recordLastSuccessStrategy$strategy")
        val listener = sdkDataListener
        if (listener != null) {
            listener.recordLastSuccessStrategy(strategy)
        }
    }

    /**
     * Public entry that logs and then runs onCallConfig, so both paths apply keys in exactly the
     * same way.
     */
    fun setCallConfig(keys: IntArray, values: IntArray) {
        YYLog.info("AudioMicTest", "setCallConfig")
        onCallConfig(keys, values)
    }

    /**
     * The handler is stored before native logging is enabled, and native logging is disabled
     * before the handler is cleared. This way, messages arriving right after enabling are not
     * dropped by the null check in onLogHandlerCallback.
     */
    fun setLogHandler(logHandler: MiscCallbacks?) {
        if (logHandler != null) {
            mLogHandler = logHandler
            yymedia_enable_log_handler(true)
            return
        }
        yymedia_enable_log_handler(false)
        mLogHandler = null
    }

    /**
     * Passing null stops event stat reporting; payloads are then only logged by size.
     */
    fun setMediaLinkEventReporter(reporter: YYMedia.MediaLinkEventReporter?) {
        sdkMedialinkEventReporter = reporter
    }

    fun setMediaLinkReporter(reporter: YYMedia.MediaLinkReporter?) {
        sdkMedialinkReporter = reporter
    }

    /**
     * Shares one listener between this proxy and the AudioDeviceManager2 singleton; passing null
     * clears both.
     */
    fun setMediaReadyListener(listener: YYMedia.MediaConnStatusListener?) {
        mMediaConnStatusListener = listener
        AudioDeviceManager2.getInstance().mediaCallback = listener
    }

    /**
     * Null restores the no-op listener instead of storing null.
     */
    fun setOnDumpBacktraceListener(listener: YYMedia.OnDumpBacktraceListener?) {
        mOnDumpBacktraceListener = listener ?: mDummyDumpBacktraceListener
    }

    fun setSdkDataListener(listener: YYMedia.SdkDataListener?) {
        sdkDataListener = listener
    }

    fun setStatEventListener(listener: YYMedia.StatEventListener?) {}

    /**
     * Changes the priority of the calling thread, since Process.setThreadPriority(int) acts on the
     * caller. Only SecurityException is caught and turned into false; other exceptions propagate.
     */
    fun setThreadPriority(priority: Int): Boolean {
        try {
            android.os.Process.setThreadPriority(priority)
            return true
        } catch (e: SecurityException) {
            YYLog.error(TAG, "permission denied.")
            return false
        }
    }

    /**
     * Every onEvent forwarder reads this field at call time, so replacing it takes effect from the
     * next callback.
     */
    fun setYYMediaInterface(mediaInterface: YYMediaInterface?) {
        mMediaInterface = mediaInterface
    }
}

/*
 * Holds one fixed table that maps setting keys to descriptor strings, plus a constant version
 * number. getMethodKeyMap() fills the table on its first call and then hands the same map to every
 * caller. Every value has three parts joined by "#d_v#": a method name, the text false, and a last
 * part that is true, false, a number or empty.
 */
package sg.dalvadex.live.room;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Has only static members, so the single shared state is the one static map.
 */
public class LiveLibSettings_KeyMethodMapClass {

    /**
     * Final, so it is filled but never replaced. As a ConcurrentHashMap it rejects null keys and
     * values with NullPointerException, so each entry needs both. Other threads can read it safely
     * once it is filled.
     */
    private static final ConcurrentHashMap<String, String> mMethodKeyMap = new ConcurrentHashMap<>();

    /**
     * Fixed when the class loads and returned by getVersion(); nothing in this class compares it
     * with anything.
     */
    private static final int VERSION = 422458100;

    /**
     * Fills the map lazily on the first call. Calls are synchronized, so a second caller waits
     * until the fill completes and never gets a partly filled table.
     */
    public static synchronized ConcurrentHashMap<String, String> getMethodKeyMap() {
        // Emptiness is the only not-yet-filled flag. If a caller clears the returned map, the next
        // call fills it again. If the caller also adds one entry before that call, the table is
        // not refilled.
        if (mMethodKeyMap.isEmpty()) {
                // The last part of this value is empty, as in the next two entries.
                // String.split("#d_v#") yields two elements here, not three, because split drops
                // trailing empty strings, so code that reads index 2 must allow for that.
                mMethodKeyMap.put("enable_fetch_ab_config_with_session_id", "getEnableFetchAbConfigWithSessionId#d_v#false#d_v#");
            mMethodKeyMap.put("enable_owner_handle_status_push", "getEnableOwnerHandleStatusPush#d_v#false#d_v#");
            mMethodKeyMap.put("pk_code_table_config", "getNormalPkVideoSizeConfig#d_v#false#d_v#");
            // Here the last part is present: splitting this value gives the method name, "false"
            // and "true".
            mMethodKeyMap.put("live_room_enable_allow_keep_multi_mic", "getEnableAllowKeepMultiMic#d_v#false#d_v#true");
            mMethodKeyMap.put("live_room_enable_patch_for_swap_seat_in_six_multi_room", "enablePatchForSwapSeatInSixMultiRoom#d_v#false#d_v#true");
            mMethodKeyMap.put("live_room_enable_fix_capture_in_voice_room", "enableFixCaptureInVoiceRoom#d_v#false#d_v#false");
            mMethodKeyMap.put("live_room_enable_fix_holding_media_state", "enableFixHoldingMediaState#d_v#false#d_v#true");
            mMethodKeyMap.put("live_room_enable_enter_room_linkd_proto_monitor", "enableLiveLinkdProtoMonitor#d_v#false#d_v#false");
            mMethodKeyMap.put("live_room_enable_not_set_interactive_uids_while_leaving_room_session", "enableNotSetInteractiveUidsWhileLeavingRoomSession#d_v#false#d_v#true");
            mMethodKeyMap.put("live_room_enable_fix_owner_role_value", "enableFixOwnerRoleValue#d_v#false#d_v#true");
            // The last part is not always a boolean. Here it is the signed number -30, and later
            // it is 0 and 500, so a reader must parse it by the type each setting needs.
            mMethodKeyMap.put("pk_anchor_clip_offset", "getPkAnchorClipOffset#d_v#false#d_v#-30");
            mMethodKeyMap.put("live_mic_connect_stop_draw_opt", "enableMicConnectStopDrawOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_fix_background_fetch_director", "enableFixBackgroundFetchDirector#d_v#false#d_v#false");
            mMethodKeyMap.put("filter_1v1_match_result_when_in_live", "filter1v1MatchResultWhenInLine#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_leave_channel_when_already_lined", "fixLeaveChannelWhenAlreadyLined#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_reget_pk_media_by_sid", "enableRegetPkMediaBySid#d_v#false#d_v#true");
            // Keys mix snake_case and camelCase, and this key matches its method name exactly.
            // Lookups must use the key exactly as written, since map keys are case- and
            // format-sensitive.
            mMethodKeyMap.put("enablePkFirstLastFrameOpt", "enablePkFirstLastFrameOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("pk_mode_enter_exit_first_last_frame_opt_fix_last_frame", "pkModeEnterExitExpFirstLastFrameOptFixLastFrame#d_v#false#d_v#true");
            mMethodKeyMap.put("fixMediaSessionLoginStateError", "fixMediaSessionLoginStateError#d_v#false#d_v#true");
            mMethodKeyMap.put("reportStopReasonOwnerUidNotMatch", "reportStopReasonOwnerUidNotMatch#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_login_pk_media_execute_in_ui", "enableLoginPkMediaExecuteInUI#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_reject_pk_in_mic_connect", "enableRejectPkInMicConnect#d_v#false#d_v#true");
            mMethodKeyMap.put("reg_push_opt_in_live_room", "getRegPushOptInLiveRoom#d_v#false#d_v#true");
            mMethodKeyMap.put("register_room_push_corresponding_session", "registerRoomPushCorrespondingSession#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_empty_push_in_pk", "fixEmptyPushInPk#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_first_frame_opt_v1_loading", "enableFirstFrameOptV1Loading#d_v#false#d_v#true");
            mMethodKeyMap.put("enableMultiRoomFirstFrameOpt", "enableMultiRoomFirstFrameOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("enableMultiRoomFirstFrameCoroutineOpt", "enableMultiRoomFirstFrameCoroutineOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("enableMultiRoomFirstFrameMultiRoomTypeOpt", "enableMultiRoomFirstFrameMultiRoomTypeOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("enableSessionLifecycleExecutionMonitor", "enableSessionLifecycleExecutionMonitor#d_v#false#d_v#false");
            mMethodKeyMap.put("fixMultiRoomTypeDefaultValueError", "fixMultiRoomTypeDefaultValueError#d_v#false#d_v#true");
            mMethodKeyMap.put("register_small_stream_in_multi_room_big_mic", "registerSmallStreamInMultiRoomBigMic#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_suburi_dup_cleaner_error", "fixSubUriDupCleanerError#d_v#false#d_v#true");
            mMethodKeyMap.put("skip_owner_status_init_post", "skipOwnerStatusInitPost#d_v#false#d_v#false");
            // This key and the next differ only by the trailing 2, so they are two separate
            // entries. A put() with an existing key would replace the earlier value without any
            // error.
            mMethodKeyMap.put("fixSwitchMicBetween4and6Error", "fixSwitchMicBetween4and6Error#d_v#false#d_v#true");
            mMethodKeyMap.put("fixSwitchMicBetween4and6Error2", "fixSwitchMicBetween4and6Error2#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_mixer_entrance", "audioMixerEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("mixer_smart_audio_mfo_config", "audioMixerMFOEffectConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("fix_login_room_media_post_error", "fixLoginRoomMediaPostError#d_v#false#d_v#true");
            mMethodKeyMap.put("filter_invalid_pk_push_v2", "filterInvalidPkPush#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_bug_204118", "fixBug204118#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_owner_repeat_mic_inviting", "fixOwnerRepeatMicInviting#d_v#false#d_v#false");
            mMethodKeyMap.put("fixOwnerRebootNotClearDirtyMic", "fixOwnerRebootNotClearDirtyMic#d_v#false#d_v#true");
            mMethodKeyMap.put("fixPkRecoverFlagError", "fixPkRecoverFlagError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixStopLineWhenRecvTeamMemberInvite", "fixStopLineWhenRecvTeamMemberInvite#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_mark_first_voice_play_on_media_thread", "fixMarkFirstVoicePlayOnMediaThread#d_v#false#d_v#true");
            mMethodKeyMap.put("mediaSdkLockFreeOpt", "mediaSdkLockFreeOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("mediaPrefetchOptDecreaseLifeTime", "mediaPrefetchOptDecreaseLifeTime#d_v#false#d_v#false");
            mMethodKeyMap.put("mediaDirectorClearOpt", "mediaDirectorClearOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("fixMixPkPush", "fixMixPkPush#d_v#false#d_v#false");
            mMethodKeyMap.put("fixCallModeMultilineError", "fixCallModeMultilineError#d_v#false#d_v#true");
            mMethodKeyMap.put("addCaptureOptInCall", "addCaptureOptInCall#d_v#false#d_v#true");
            mMethodKeyMap.put("enableHandleInviteWhileMatching", "enableHandleInviteWhileMatching#d_v#false#d_v#true");
            // Numbers are stored as text like every other part; the map holds only strings, so no
            // type is checked when an entry is added.
            mMethodKeyMap.put("handleConcurrentInviteDelayTime", "handleConcurrentInviteDelayTime#d_v#false#d_v#500");
            mMethodKeyMap.put("supportSwitchOwnerSeatInAllRoom", "supportSwitchOwnerSeatInAllRoom#d_v#false#d_v#true");
            mMethodKeyMap.put("supportMicLevelLimit", "supportMicLevelLimit#d_v#false#d_v#true");
            mMethodKeyMap.put("new_echo_server", "useNewEchoServer#d_v#false#d_v#true");
            mMethodKeyMap.put("enableCallModeForAudience", "enableCallModeForAudience#d_v#false#d_v#true");
            mMethodKeyMap.put("setCallModeWhenStartNormalLive", "setCallModeWhenStartNormalLive#d_v#false#d_v#true");
            mMethodKeyMap.put("enableMultiLineMultiRoomLineStat", "enableMultiLineMultiRoomLineStat#d_v#false#d_v#true");
            mMethodKeyMap.put("fixFourMultiRoomLayoutRefresh", "fixFourMultiRoomLayoutRefresh#d_v#false#d_v#true");
            mMethodKeyMap.put("fixEmptyPPkPush", "fixEmptyPPkPush#d_v#false#d_v#true");
            mMethodKeyMap.put("enableDropMatchResWhenInline", "enableDropMatchResWhenInline#d_v#false#d_v#true");
            mMethodKeyMap.put("live_user_mic_connect_refresh_opt", "enableUserMicConnectRefreshOpt#d_v#false#d_v#true");
            // The table has 65 entries. New ones belong inside this if block. A put placed after
            // the block would run on every call. One placed before it would make the table look
            // filled on the first call, so the rest would never be added.
            mMethodKeyMap.put("fixEmptyPPkPushInMatch", "fixEmptyPPkPushInMatch#d_v#false#d_v#true");
        }

        // Returns the live map, not a copy, so a change made by any caller is seen by all others
        // and by later calls.
        return mMethodKeyMap;
    }

    /**
     * Returns VERSION unchanged; adding or removing table entries does not change it.
     */
    public static int getVersion() {
        return VERSION;
    }
}

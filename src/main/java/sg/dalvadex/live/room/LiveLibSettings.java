/*
 * Declares the live room's switches as one settings listener. Each annotated accessor gives a
 * storage key, a typed default and a Chinese description, and the interface's own annotation gives
 * one storage key for the whole group. Callers read an option through its typed accessor, or
 * through contains and get by raw key string. updateSettings takes a SettingsUpdate through the
 * SettingsListener contract. Most options are boolean switches for room, PK, mic-seat or media
 * behaviour; a few hold int, long or String values.
 */
package sg.dalvadex.live.room;

import sg.cymeza.voicechat.SettingAnnotationInfo;
import sg.cymeza.voicechat.SettingOption;
import sg.cymeza.voicechat.SettingsListener;
import sg.cymeza.voicechat.SettingsUpdate;

/**
 * The group's storage key is separate from the per-option keys inside each SettingOption; keep the
 * two kinds of key apart when searching for where a value lives.
 */
@SettingAnnotationInfo(storageKey = "app_live_lib_settings")
public interface LiveLibSettings extends SettingsListener {

    /**
     * The mixer entrance stays off by default, and the MFO effect value below defaults to zero.
     */
    @SettingOption(defaultBoolean = false, desc = "调音台是否开启", key = "enable_mixer_entrance", owner = "alice")
    boolean audioMixerEnabled();

    /**
     * This is an int value, not a flag, so its meaning comes from the number stored under the key
     * rather than from on or off.
     */
    @SettingOption(defaultInt = 0, desc = "调音台MFO效果配置", key = "mixer_smart_audio_mfo_config", owner = "alice")
    int audioMixerMFOEffectConfig();

    /**
     * Keys here follow no single naming scheme: some are camelCase and match the method name,
     * others are snake_case and differ from it. Copy the exact key string when addressing an
     * option by text.
     */
    @SettingOption(defaultBoolean = true, isSticky = true,desc = "在1v1通话中，停止发流的同时，关闭摄像头", key = "addCaptureOptInCall", owner = "bob")
    boolean addCaptureOptInCall();

    /**
     * Together with get below, this is one of only two methods here that take a raw key string
     * instead of naming an option through its own accessor.
     */
    boolean contains(String key);

    @SettingOption(defaultBoolean = true, desc = "嘉宾和观众在youtube下自己设置通话模式", isSticky = true, key = "enableCallModeForAudience", owner = "alice")
    boolean enableCallModeForAudience();

    /**
     * On by default: while a 1v1 line is in progress or already connected, incoming single-room
     * match results are not handled.
     */
    @SettingOption(defaultBoolean = true, desc = "1v1正在/已经连线中不处理收到的单人房匹配结果", isSticky = true, key = "enableDropMatchResWhenInline", owner = "carol")
    boolean enableDropMatchResWhenInline();

    @SettingOption(defaultBoolean = true, desc = "秒出优化1期-loading", isSticky = true, key = "enable_first_frame_opt_v1_loading", owner = "alice")
    boolean enableFirstFrameOptV1Loading();

    @SettingOption(defaultBoolean = false, desc = "修复后台发送fetch director的问题", isSticky = true, key = "enable_fix_background_fetch_director", owner = "alice")
    boolean enableFixBackgroundFetchDirector();

    @SettingOption(defaultBoolean = false, desc = "patch for 音频房启动了摄像头", key = "live_room_enable_fix_capture_in_voice_room", owner = "alice")
    boolean enableFixCaptureInVoiceRoom();

    @SettingOption(defaultBoolean = true, desc = "修复holdingMedia状态设置错误修复", key = "live_room_enable_fix_holding_media_state", owner = "bob")
    boolean enableFixHoldingMediaState();

    @SettingOption(defaultBoolean = true, desc = "修复普通房主播，有用户语音上麦时，设置的role值错误", key = "live_room_enable_fix_owner_role_value", owner = "bob")
    boolean enableFixOwnerRoleValue();

    /**
     * On by default: PK invitations may still be handled while a single room is matching.
     */
    @SettingOption(defaultBoolean = true, desc = "单人房匹配中是否接受Pk邀请开关", isSticky = true, key = "enableHandleInviteWhileMatching", owner = "carol")
    boolean enableHandleInviteWhileMatching();

    @SettingOption(defaultBoolean = false, desc = "监控进房期间发送的linkd协议", key = "live_room_enable_enter_room_linkd_proto_monitor", owner = "alice")
    boolean enableLiveLinkdProtoMonitor();

    @SettingOption(defaultBoolean = true, desc = "确保PkLink的handleLoginPkMedia方法在主线程执行，避免发生死锁", isSticky = true, key = "enable_login_pk_media_execute_in_ui", owner = "bob")
    boolean enableLoginPkMediaExecuteInUI();

    @SettingOption(defaultBoolean = true, desc = "连麦时主播离开，嘉宾自己画面不卡住", isSticky = true, key = "live_mic_connect_stop_draw_opt", owner = "alice")
    boolean enableMicConnectStopDrawOpt();

    @SettingOption(defaultBoolean = true, desc = "启用多人连线/多人房连线技术统计", isSticky = true, key = "enableMultiLineMultiRoomLineStat", owner = "alice")
    boolean enableMultiLineMultiRoomLineStat();

    @SettingOption(defaultBoolean = true, desc = "2024.5多人房秒出优化 - 协程优化", isSticky = true, key = "enableMultiRoomFirstFrameCoroutineOpt", owner = "alice")
    boolean enableMultiRoomFirstFrameCoroutineOpt();

    @SettingOption(defaultBoolean = true, desc = "2024.5多人房秒出优化 - multiRoomType设置优化", isSticky = true, key = "enableMultiRoomFirstFrameMultiRoomTypeOpt", owner = "alice")
    boolean enableMultiRoomFirstFrameMultiRoomTypeOpt();

    /**
     * The base multi-room first-frame switch defaults to false, while its coroutine and
     * multiRoomType options above default to true. Each has its own key and accessor, so each is
     * read separately.
     */
    @SettingOption(defaultBoolean = false, desc = "2024.5多人房秒出优化", isSticky = true, key = "enableMultiRoomFirstFrameOpt", owner = "alice")
    boolean enableMultiRoomFirstFrameOpt();

    @SettingOption(defaultBoolean = true, desc = "退房间时不触发setInteractiveUids", key = "live_room_enable_not_set_interactive_uids_while_leaving_room_session", owner = "alice")
    boolean enableNotSetInteractiveUidsWhileLeavingRoomSession();

    @SettingOption(defaultBoolean = true, desc = "patch for 六人房大小窗切换后，嘉宾断开时stop回调没有uid", key = "live_room_enable_patch_for_swap_seat_in_six_multi_room", owner = "alice")
    boolean enablePatchForSwapSeatInSixMultiRoom();

    @SettingOption(defaultBoolean = true, desc = "pk进出体验优化, 等待帧优化", isSticky = true, key = "enablePkFirstLastFrameOpt", owner = "alice")
    boolean enablePkFirstLastFrameOpt();

    @SettingOption(defaultBoolean = true, desc = "通过sid来执行pk reget", isSticky = true, key = "enable_reget_pk_media_by_sid", owner = "bob")
    boolean enableRegetPkMediaBySid();

    @SettingOption(defaultBoolean = true, desc = "当普通房进行pk协议握手时，如果已经连麦成功，则结束pk", isSticky = true, key = "enable_reject_pk_in_mic_connect", owner = "bob")
    boolean enableRejectPkInMicConnect();

    @SettingOption(defaultBoolean = false, desc = "session生命周期耗时监控", isSticky = true, key = "enableSessionLifecycleExecutionMonitor", owner = "alice")
    boolean enableSessionLifecycleExecutionMonitor();

    @SettingOption(defaultBoolean = true, desc = "单人房连麦，主播收到连麦状态变更时，刷新麦位", isSticky = true, key = "live_user_mic_connect_refresh_opt", owner = "bob")
    boolean enableUserMicConnectRefreshOpt();

    /**
     * The key ends in _in_live although the method name says InLine, so use the key exactly as
     * written when calling get or contains.
     */
    @SettingOption(defaultBoolean = true, desc = "进入line后过滤match结果", isSticky = true, key = "filter_1v1_match_result_when_in_live", owner = "alice")
    boolean filter1v1MatchResultWhenInLine();

    /**
     * Filters PK pushes that carry the same ts. The key has a _v2 suffix, so it is a different
     * stored entry from any key without that suffix.
     */
    @SettingOption(defaultBoolean = true, desc = "过滤ts相同的 pk push, 修复 bug #203797", key = "filter_invalid_pk_push_v2", owner = "dave")
    boolean filterInvalidPkPush();

    @SettingOption(defaultBoolean = true, desc = "pk时码表设置错误, 修复 bug #204118", isSticky = true, key = "fix_bug_204118", owner = "dave")
    boolean fixBug204118();

    @SettingOption(defaultBoolean = true, desc = "修正mcm设置错误", isSticky = true, key = "fixCallModeMultilineError", owner = "alice")
    boolean fixCallModeMultilineError();

    /**
     * This is one of three related switches on empty PK pushes. The next two cover an empty push
     * received during match and empty pushes during PK.
     */
    @SettingOption(defaultBoolean = true, desc = "单人房空push问题修复", isSticky = true, key = "fixEmptyPPkPush", owner = "carol")
    boolean fixEmptyPPkPush();

    @SettingOption(defaultBoolean = true, desc = "match中收到ts合法的空push导致match的member被清空，导致连线状态异常", isSticky = true, key = "fixEmptyPPkPushInMatch", owner = "alice")
    boolean fixEmptyPPkPushInMatch();

    /**
     * Per its description, a valid empty push means the backend has already cleared its state, so
     * only invalid empty pushes are ignored.
     */
    @SettingOption(defaultBoolean = true, desc = "合法的空push，表示后台已经清空状态了，只有不合法的空push才忽略", isSticky = true, key = "fix_empty_push_in_pk", owner = "alice")
    boolean fixEmptyPushInPk();

    @SettingOption(defaultBoolean = true, desc = "四人房布局切换重复刷新问题修复", isSticky = true, key = "fixFourMultiRoomLayoutRefresh", owner = "alice")
    boolean fixFourMultiRoomLayoutRefresh();

    @SettingOption(defaultBoolean = true, desc = "已在1v1中收到邀请，会调一次leavepkchannel", isSticky = true, key = "fix_leave_channel_when_already_lined", owner = "alice")
    boolean fixLeaveChannelWhenAlreadyLined();

    @SettingOption(defaultBoolean = true, desc = "修复LoginRoomMedia部分逻辑post后异常执行导致sessionState#ssVoiceRoom异常，在开播页无法开启摄像头", isSticky = true, key = "fix_login_room_media_post_error", owner = "dave")
    boolean fixLoginRoomMediaPostError();

    @SettingOption(defaultBoolean = true, desc = "修复mediaThread记录音频首帧到达，可能会因为sid不匹配而导致丢失记录", isSticky = true, key = "fix_mark_first_voice_play_on_media_thread", owner = "bob")
    boolean fixMarkFirstVoicePlayOnMediaThread();

    @SettingOption(defaultBoolean = true, desc = "onRoomMediaLogined 在mediathread调用，调度中途可能sessionLogined流程会插进来，导致状态错误", isSticky = true, key = "fixMediaSessionLoginStateError", owner = "alice")
    boolean fixMediaSessionLoginStateError();

    @SettingOption(defaultBoolean = false, desc = "修正旧pkPush混在当前房间中导致的问题", isSticky = true, key = "fixMixPkPush", owner = "alice")
    boolean fixMixPkPush();

    @SettingOption(defaultBoolean = true, desc = "修正单人房mute的时候赋值了12人房属性的问题", isSticky = true, key = "fixMultiRoomTypeDefaultValueError", owner = "alice")
    boolean fixMultiRoomTypeDefaultValueError();

    @SettingOption(defaultBoolean = true, desc = "主播杀进程开数量不一样的多人房，没有清理不合法的麦位号", isSticky = true, key = "fixOwnerRebootNotClearDirtyMic", owner = "alice")
    boolean fixOwnerRebootNotClearDirtyMic();

    /**
     * Off by default, like only a handful of options here, so this behaviour applies only when a
     * stored value turns it on.
     */
    @SettingOption(defaultBoolean = false, desc = "主播在当前麦位有人的情况下还邀请其他人上麦，导致当前麦位嘉宾被下麦", key = "fix_owner_repeat_mic_inviting", owner = "dave")
    boolean fixOwnerRepeatMicInviting();

    @SettingOption(defaultBoolean = true, desc = "修复pc开播后设置的ignore flag，断开pc后没有重置", isSticky = true, key = "fixPkRecoverFlagError", owner = "alice")
    boolean fixPkRecoverFlagError();

    @SettingOption(defaultBoolean = true, desc = "修复1v1进行中，收到其他队友邀请，当前1v1会断开", isSticky = true, key = "fixStopLineWhenRecvTeamMemberInvite", owner = "alice")
    boolean fixStopLineWhenRecvTeamMemberInvite();

    @SettingOption(defaultBoolean = true, desc = "同步ios的配置，部分suburi开启seqid去重", isSticky = true, key = "fix_suburi_dup_cleaner_error", owner = "alice")
    boolean fixSubUriDupCleanerError();

    /**
     * Defaults to false, so the owner-status push registration is still posted at room init unless
     * a stored value sets this.
     */
    @SettingOption(defaultBoolean = false, desc = "房间初始化时不投递主播状态推送注册", key = "skip_owner_status_init_post", owner = "alice")
    boolean skipOwnerStatusInitPost();

    @SettingOption(defaultBoolean = true, desc = "主播在4/6人房切换完大小窗后，再切换4/6人房，没有移除多余的micController导致业务层拿到重复uid的问题", isSticky = true, key = "fixSwitchMicBetween4and6Error", owner = "alice")
    boolean fixSwitchMicBetween4and6Error();

    /**
     * This is a second, separate key for the 4/6-seat switch above, covering the first mic-seat
     * push an audience member gets on first entry.
     */
    @SettingOption(defaultBoolean = true, desc = "观众首次进房，首个麦位推送没有处理大小窗切换", isSticky = true, key = "fixSwitchMicBetween4and6Error2", owner = "alice")
    boolean fixSwitchMicBetween4and6Error2();

    /**
     * Its return type is String even for keys whose accessor returns boolean, int or long, so any
     * parsing is left to the caller.
     */
    String get(String key);

    /**
     * A boolean accessor with a get prefix. When on, a reopened live room may keep its mic-seat
     * information instead of clearing stale seats.
     */
    @SettingOption(defaultBoolean = true, desc = "是否允许重开直播间保留麦位信息（不清理脏麦位）", isSticky = true, key = "live_room_enable_allow_keep_multi_mic", owner = "alice")
    boolean getEnableAllowKeepMultiMic();

    /**
     * This flag and the next are Strings whose defaults are the words false and true, not
     * booleans, so callers compare text.
     */
    @SettingOption(defaultString = "false", desc = "通过sessionId进行媒体分流实验开关", key = "enable_fetch_ab_config_with_session_id", owner = "dave")
    String getEnableFetchAbConfigWithSessionId();

    @SettingOption(defaultString = "true", desc = "主播是否处理OwnerStatusPush", key = "enable_owner_handle_status_push", owner = "alice")
    String getEnableOwnerHandleStatusPush();

    /**
     * Holds normal PK video parameters as free-form text; the annotation leaves its format to
     * whatever code reads it.
     */
    @SettingOption(defaultString = "", desc = "普通pk视频参数配置", key = "pk_code_table_config", owner = "dave")
    String getNormalPkVideoSizeConfig();

    /**
     * This is the only option here with a negative default. It is an offset for cropping the
     * virtual anchor's picture in PK team battles, so its sign matters.
     */
    @SettingOption(defaultInt = -30, desc = "PK团战虚拟主播裁剪画面偏移", key = "pk_anchor_clip_offset", owner = "erin")
    int getPkAnchorClipOffset();

    @SettingOption(defaultBoolean = true, desc = "直播间重复regPush协议优化", isSticky = true, key = "reg_push_opt_in_live_room", owner = "bob")
    boolean getRegPushOptInLiveRoom();

    /**
     * This is the only long option here. Per its description, after an invite is rejected among
     * several single-room invite sessions, the backend sends an empty push that, handled
     * concurrently, can lead to cleanAllLinks. This delay is meant to keep those steps in order.
     */
    @SettingOption(defaultLong = 500, desc = "单人房多个邀请会话，拒绝invite后的后，台会发空push，并发下导致cleanAllLinks, 这个值是为了确保顺序执行", isSticky = true, key = "handleConcurrentInviteDelayTime", owner = "carol")
    long handleConcurrentInviteDelayTime();

    /**
     * This option and the next two are media optimizations that stay off by default.
     */
    @SettingOption(defaultBoolean = false, desc = "无视频director优化，优化清理缓存时机", isSticky = true, key = "mediaDirectorClearOpt", owner = "alice")
    boolean mediaDirectorClearOpt();

    @SettingOption(defaultBoolean = false, desc = "无视频prefetch优化，优化超时时间", isSticky = true, key = "mediaPrefetchOptDecreaseLifeTime", owner = "alice")
    boolean mediaPrefetchOptDecreaseLifeTime();

    /**
     * When on, it tries dropping the audio and video locks in the media SDK wrapper.
     */
    @SettingOption(defaultBoolean = false, desc = "尝试去掉mediasdk wrapper的audio和video lock", isSticky = true, key = "mediaSdkLockFreeOpt", owner = "alice")
    boolean mediaSdkLockFreeOpt();

    /**
     * This covers the same PK enter/exit frame-wait theme as enablePkFirstLastFrameOpt, with the
     * exit-mechanism correction, but under its own key.
     */
    @SettingOption(defaultBoolean = true, desc = "pk进出体验优化, 等待帧优化。修正pk退出机制bug", isSticky = true, key = "pk_mode_enter_exit_first_last_frame_opt_fix_last_frame", owner = "alice")
    boolean pkModeEnterExitExpFirstLastFrameOptFixLastFrame();

    @SettingOption(defaultBoolean = true, desc = "房间push注册跟随房间session", isSticky = true, key = "register_room_push_corresponding_session", owner = "frank")
    boolean registerRoomPushCorrespondingSession();

    @SettingOption(defaultBoolean = true, desc = "六人房和新四人房布局，默认订阅小流", isSticky = true, key = "register_small_stream_in_multi_room_big_mic", owner = "bob")
    boolean registerSmallStreamInMultiRoomBigMic();

    /**
     * When on, a backend-sent ownerUid that differs from the local ownerUid makes the client leave
     * the room.
     */
    @SettingOption(defaultBoolean = true, desc = "后台ownerUid校验，如果后台下发了ownerUid，和本地的ownerUid不一致，直接退房", isSticky = true, key = "reportStopReasonOwnerUidNotMatch", owner = "alice")
    boolean reportStopReasonOwnerUidNotMatch();

    @SettingOption(defaultBoolean = true, desc = "非多人房开播时设置callmode=false", isSticky = true, key = "setCallModeWhenStartNormalLive", owner = "alice")
    boolean setCallModeWhenStartNormalLive();

    @SettingOption(defaultBoolean = true, desc = "支持麦位等级拦截功能", isSticky = true, key = "supportMicLevelLimit", owner = "alice")
    boolean supportMicLevelLimit();

    @SettingOption(defaultBoolean = true, desc = "所有房型支持和主播交换麦位", isSticky = true, key = "supportSwitchOwnerSeatInAllRoom", owner = "alice")
    boolean supportSwitchOwnerSeatInAllRoom();

    /**
     * Redeclared from SettingsListener, and the only method here that receives a SettingsUpdate.
     */
    @Override
    void updateSettings(SettingsUpdate settings);

    /**
     * The method name says echo server, and the description calls this a new detection scheme.
     */
    @SettingOption(defaultBoolean = true, desc = "支持新探测方案", isSticky = true, key = "new_echo_server", owner = "alice")
    boolean useNewEchoServer();

    /**
     * This option has no isSticky attribute, unlike most options here. When on, business modules
     * such as SessionModel and Component are loaded on demand.
     */
    @SettingOption(defaultBoolean = true, desc = "按需加载业务模块，包括SessionModel、Component", key = "load_live_biz_module_on_demand", owner = "dev13")
    boolean loadLiveBizModuleOnDemand();

}

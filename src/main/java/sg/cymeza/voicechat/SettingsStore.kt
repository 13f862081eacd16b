/*
 * Gathers the app's saved settings into one singleton. Each property hands a key string and a
 * default value to PrefKey, UserPrefKey, DailyPrefKey or DailyUserPrefKey, which do the reads and
 * writes. The base TypeDelegationPrefs receives two lambdas, one returning PrefsProvider.global()
 * and one returning PrefsProvider.user(), so the providers are fetched only when the base class
 * invokes them, not when the object is built. A few properties have no delegate of their own and
 * forward to another property, so two names share one stored value. JvmStatic members let Java
 * code reach selected settings without going through INSTANCE.
 */
package sg.cymeza.voicechat

/**
 * As a Kotlin object this is created once, on first access, and every delegated property below is
 * set up at that moment; later reads and writes go through the delegates rather than through
 * fields.
 */
object SettingsStore : TypeDelegationPrefs({ PrefsProvider.global() }, { PrefsProvider.user() }) {

    // Returns the singleton itself, so Java code can call SettingsStore.getInstance() and get the
    // same object that Kotlin code names directly.
    @JvmStatic
    fun getInstance(): SettingsStore = this

    // The JvmName gives Java a static-looking instance() accessor that returns the same singleton
    // as getInstance().
    @get:JvmName("instance")
    val instance: SettingsStore
        get() = this

    // Each default is written as a literal of the property's own type: 0L for Long, 0 for Int,
    // 1.0f for Float, "" for String. Any new entry should follow the same pattern.
    var lockScreenOccurTs: Long by PrefKey("key_lock_screen_push_occur_timestamp", 0L)
    var firstActiveCatchiiLiveTime: Long by PrefKey("first_activie_catchii_time", 0L)
    var firstEnterLiveDate: Int by UserPrefKey("first_enter_catchii_time", 0)
    var firstEnterLiveTS: Long by UserPrefKey("first_enter_catchii_timestamp", 0L)
    var infoBirthIsHide: Boolean by UserPrefKey("key_info_birth_is_hide", false)
    var isGenderEditHidden: Boolean by UserPrefKey("key_info_gender_edit_hide", false)
    var debugForStatReport: Boolean by PrefKey("key_debug_for_stat_report", false)
    // The default of 15 is returned until something writes another value under this key.
    var settingUpdateInterval: Int by PrefKey("setting_config_update_interval", 15)
    var httpChannelStrategy: Int by UserPrefKey("http_channel_strategy", 0)
    var googleS2sData: String by PrefKey("google_s2s_data", "")
    var googleS2STriggerCount: Int by PrefKey("google_s2s_trigger_count", 0)
    var googleS2SRequestCount: Int by PrefKey("google_s2s_request_count", 0)
    var loginTimes: Int by PrefKey("login_times", 0)
    // Has no storage of its own. Reading it reads loginTimes, and writing it writes loginTimes.
    // After loginMarkCount = 3, loginTimes also reads 3, because both share the "login_times" key.
    var loginMarkCount: Int
        get() = loginTimes
        set(value) { loginTimes = value }
    var rtAnchorMsgLastSendTime: Long by UserPrefKey("recharge_team_anchor_msg_send_time", 0L)
    var viewerLastEnterTime: Long by PrefKey("viewer_last_enter_time", 0L)
    var mockProtocolInfoForAllPath: Boolean by PrefKey("mock_protocol_info_for_all_path", false)
    var eventReporterEnable: Boolean by PrefKey("event_reporter_enable", false)
    var hasOpenMultiPersist: Boolean by UserPrefKey("has_open_multi_persist", false)
    // Declared with DailyUserPrefKey rather than UserPrefKey. Whatever handling that delegate adds
    // applies here, as it also does for the other Daily* entries further down.
    var hasGiftBtnClicked: Boolean by DailyUserPrefKey("gift_btn_has_clicked_today", false)
    var hasMenuBtnClicked: Boolean by DailyUserPrefKey("menu_btn_has_clicked_today", false)
    var cpuMaxFreqMhz: String by UserPrefKey("cpu_max_freq_mhz", "")
    var cpuModel: String by UserPrefKey("cpu_model", "")
    var cpuCore: String by UserPrefKey("cpu_core", "")
    var ramTotalMemory: String by UserPrefKey("ram_total_memory", "")
    var enableFPSMonitor: Boolean by PrefKey("apm_fps_config", false)
    // The default of -1 is returned until a value has been stored.
    var lowEndDeviceUserOption: Int by UserPrefKey("low_end_device_user_option", -1)
    var newUserUidRandom: String by UserPrefKey("user_new_reception", "")

    /** The new-user reception code (last digits of the own uid) kept in [newUserUidRandom]. */
    @JvmStatic
    fun getNewUserReception(): String = newUserUidRandom

    // Writes through to newUserUidRandom, so the Java setter and the Kotlin property update the
    // same key.
    @JvmStatic
    fun setNewUserReception(value: String) {
        newUserUidRandom = value
    }
    var enableImNotDisturb: Boolean by UserPrefKey("enable_im_not_disturb", false)
    var useUploadFileSdkConfig: Int by UserPrefKey("use_upload_file_sdk_config", 1)
    var crashXlogUploadConfig: Int by PrefKey("crash_xlog_upload_config", 0)

    // JvmStatic on a delegated property makes static getter and setter methods on SettingsStore
    // for Java callers. Kotlin callers see an ordinary property. Both go through the same
    // delegate.
    @JvmStatic
    var lastUidInTimeline: Int by PrefKey("key_store_visitor_uid", 0)

    var deviceIdInfoStatLastReportTimeInUi: Long by PrefKey("device_id_info_stat_last_report_time_ui", 0L)
    var deviceIdInfoStatLastReportTimeInService: Long by PrefKey("device_id_info_stat_last_report_time_service", 0L)

    /**
     * 记录进入聊天页的时间
     */
    var enterImChatRecordTime: Long by UserPrefKey("im_enter_chat_record_time", 0L)
    // Tracks only whether a read has happened; the result itself goes to googleInstallRefData
    // below, under a separate key.
    var hasReadGoogleInstallRefer: Boolean by PrefKey("has_read_gg_ref", false)
    var isEnableExternalFloatWindow: Boolean by UserPrefKey("is_enable_external_float_window", false)
    var hadShowFloatWindowPermissionGuide: Boolean by PrefKey("had_show_float_window_permission_guide", false)
    var liveFloatWindowSizeTimes: Float by PrefKey("live_float_window_size_times", 1.0f)
    var googleInstallRefData: String by PrefKey("google_install_refer_result", "")
    var hasReadAppsFlyerInstallRefer: Boolean by PrefKey("has_read_appsflyer_ref", false)
    var hasStartLiving: Boolean by UserPrefKey("has_start_living", false)
    var banLabelConfig: String by PrefKey("key_ban_label_config", "")
    var banLabelConfigTieba: String by PrefKey("key_ban_label_config_tieba", "")
    var reportedCodecInfo: Boolean by PrefKey("reportedCodecInfo", false)

    @JvmStatic
    var shortVideoConfig: String by PrefKey("short_video_abr_key", "")

    @JvmStatic
    var hasClickedTextInputEmoticon: Boolean by UserPrefKey("has_clicked_text_input_emoticon", false)

    var recommendInfo: String by PrefKey("recommendInfo", "")
    // The UI and service variants are kept under separate keys, so a write to one leaves the other
    // unchanged. The same split applies to deviceIdInfoStatLastReportTimeInUi and
    // deviceIdInfoStatLastReportTimeInService above.
    var cacheClientInfoUi: String by PrefKey("cache_client_info_ui", "")
    var cacheClientInfoService: String by PrefKey("cache_client_info_service", "")
    var officialMsgType: String by UserPrefKey("official_msg_type", "")
    var officialAccountUids: String by PrefKey("official_account_uids", "")
    var hasReportIntegrityNew: Boolean by PrefKey("report_integrity_new", false)
    var pjtReportMark: String by PrefKey("play_integrity_report", "")
    // The only DailyPrefKey entry; every other daily-style entry uses DailyUserPrefKey.
    var pjtReportCount: Int by DailyPrefKey("play_integrity_report_count", 0)
    var hookedVersionCode: Int by PrefKey("hook_version_code", 0)
    var hookedVersionName: String by PrefKey("hook_version_name", "")
    var hookedVersionChannel: String by PrefKey("hook_version_channel", "")
    var displayChatPanelAtClearMode: Boolean by UserPrefKey("display_chat_panel_at_clear_mode", false)
    var displayGiftEffectInClearMode: Boolean by PrefKey("display_gift_effect_at_clear_mode", false)
    var keyBoardLang: String by PrefKey("key_board_lang", "")
    var imSendMsgConfig: Boolean by PrefKey("im_send_msg_config", false)
    var watchMultiRoomTimeToday: Int by DailyUserPrefKey("async_multi_total_watch_time", 0)
    // The default is the text of an empty JSON object rather than an empty string. Code that reads
    // this before anything was saved gets "{}". imWarningReceiver below uses the same default.
    var imWarningSender: String by UserPrefKey("im_warning_sender_json", "{}")
    var imWarningReceiver: String by UserPrefKey("im_warning_receiver_json", "{}")
    var shouldBlockSdkInit: Boolean by UserPrefKey("shouldBlockSdKInit", false)
    // Has no storage of its own and forwards to shouldBlockSdkInit. Setting either name changes
    // what both read.
    var firebaseInitBlocked: Boolean
        get() = shouldBlockSdkInit
        set(value) { shouldBlockSdkInit = value }

    @JvmStatic
    var request13NotificationPermissionTs: Long by PrefKey("request_notification_permission_ts", 0L)

    var lastCheckLowStorageVolumeTime: Long by PrefKey("last_check_low_storage_time", 0L)
    // The default of -1 is returned while nothing has been stored under "isFoldableDevice".
    var isFoldableDevice: Int by PrefKey("isFoldableDevice", -1)

    // web h5 灰度数据
    var webGrayH5Data: String by PrefKey("web_gray_h5", "")

    // 当前设备是否登录成功过的字段
    var everLoginSuccess: Boolean by PrefKey("ever_login_success", false)

    // 当前im未读消息数量
    @JvmStatic
    var imUnreadMessageCount: Int by PrefKey("im_unread_message_count", 0)

    // 最后一次登录的uid
    var lastLoginedUid: Int by PrefKey("last_logined_uid", 0)

    var lastEntryAssistantListingTime: Long by UserPrefKey("last_entry_assistant_listing", 0L)
    // The five impeachConfigScene caches each have their own key, one per scene, so writing one
    // cache leaves the other four as they were.
    var impeachConfigSceneLiveCache: String by PrefKey("impeach_config_scene_live_cache", "")
    var impeachConfigSceneMeCache: String by PrefKey("impeach_config_scene_me_cache", "")
    var impeachConfigSceneEyeMatchCache: String by PrefKey("impeach_config_scene_eye_match_cache", "")
    var impeachConfigScenePostCache: String by PrefKey("impeach_config_scene_post_cache", "")
    var impeachConfigSceneCommentCache: String by PrefKey("impeach_config_scene_comment_cache", "")
    // Unlike most flags here, this defaults to true, so it reads as on until false is written. The
    // same holds for enableOptChatPanel, ableInitWebCache and isPaidIMEnable.
    var isStartUpWorkManagerVisible: Boolean by PrefKey("start_up_work_manager_visible", true) // 启动 worker 总开关，默认开启
    var startUpWorkManagerInterval: String by PrefKey("start_up_work_manager_interval_", "") // 最近一次启动 worker 的间隔配置
    var lastReportPermissionTime: Long by PrefKey("last_report_permission_time", 0L) // 最近一次上报权限日志的时间
    var enableOptChatPanel: Boolean by PrefKey("opt_chat_panel", true) // im 切换，默认优化
    // The default of 20 applies until another count is stored.
    var chatBufferLoadCount: Int by PrefKey("chat_buffer_load_count", 20)
    var hasClickPostAlbumVideoTab: Boolean by PrefKey("has_click_post_album_video_tab", false) // 是否点击过帖子相册视频 tab

    @JvmStatic
    var allowOverWallEventCountrys: String by PrefKey("overwall_event_countrys", "SA") // 可翻墙事件及国家

    var firbaseHostReplaceConfig: String by PrefKey("firebase_host_replace", "")
    var guestEnterTimelineTimeStamp: Long by UserPrefKey("guest_enter_timeline_page", 0L) // 游客进入动态页的时间戳

    // Stored through UserPrefKey, while isDmaLocalPrivacyLocalAgreed below uses PrefKey, so the
    // two flags are kept by different delegates and can differ.
    @JvmStatic
    var isAgreeDmaPrivacySyncToServer: Boolean by UserPrefKey("is_agree_dma_privacy_sync_to_server", false) // 是否将隐私协议同意上报给服务端

    @JvmStatic
    var isDmaLocalPrivacyLocalAgreed: Boolean by PrefKey("is_dma_local_privacy_local_agreed", false) // 用户是否已经同意隐私策略

    var realMatchDeepLinkHasLoad: Boolean by PrefKey("real_Match_deep_link_has_load", false) // 视频匹配深链是否已加载
    var reportUsers: String by UserPrefKey("report_users", "") // 被举报的用户id
    var reportCommentIds: String by UserPrefKey("report_comment_ids", "") // 被举报的评论id
    var ableInitWebCache: Boolean by PrefKey("able_init_web_cache", true) // 是否允许初始化 web 缓存
    var readOldReportCacheTs: Long by UserPrefKey("read_old_report_cache_ts", 0L) // 读取老版本 举报缓存的时间戳

    // true - 隐藏关注列表  false - 显示关注列表，默认
    var hideFollowingList: Boolean by UserPrefKey("hide_following_list", false)

    // true - 隐藏粉丝列表  false - 显示粉丝列表，默认
    var hideFansList: Boolean by UserPrefKey("hide_fans_list", false)

    // Saved alongside loginSuccessPhone under separate keys. Each is read back on its own, with an
    // empty string if nothing was stored.
    var loginSuccessCountryCode: String by PrefKey("login_success_country_code", "") // 最后一次登录成功的国家码
    var loginSuccessPhone: String by PrefKey("login_success_phone", "") // 最后一次登录成功的手机号
    var hasShowCoffeeMatchFirstGuide: Boolean by PrefKey("has_show_coffee_match_first_guide", false) // 是否已显示 coffee match 新手引导
    var faceBookImportStatus: Boolean by UserPrefKey("face_book_import_status", false) // 存储 Facebook 导入关注的状态
    var searchHistoryData: String by UserPrefKey("search_history_data", "") // 搜索历史数据
    var isPaidIMEnable: Boolean by UserPrefKey("paid_im_enable", true) // 付费聊天开启关闭
    var sayHiCacheList: String by UserPrefKey("say_hi_cache_list", "") // 缓存sayHi短语配置
    var cachedBvtModelUrl: String by PrefKey("key_cache_bvt_model_url", "") // bvt模型下载url缓存
    var rechargeBundleEntry: Boolean by UserPrefKey("recharge_bundle_entry", false) // 充值礼包入口
    var rechargeBundleActUrl: String by UserPrefKey("recharge_bundle_act_url", "") // 充值礼包活动跳转url
    var showRechargeActInRoom: Boolean by DailyUserPrefKey("show_recharge_act_room", false) // 房间内是否显示充值活动

    @JvmStatic
    var newImVideosCount: Int by UserPrefKey("new_im_videos_count", 0) // 新的im视频消息数量

    var recentChatFilterCountry: String by UserPrefKey("recent_chat_filter_country", "") // 最近聊天的国家筛选
    // The default is the string "0" rather than an empty string, so callers that parse it as a
    // number get 0 before any write.
    var recentChatFilterRoomType: String by UserPrefKey("recent_chat_filter_room_type", "0") // 最近聊天的房间筛选
    var isHeightUseFoot: Boolean by UserPrefKey("real_match_height_use_foot", false) // 真人视频匹配 身高是否使用英尺
    var isWeightUsePound: Boolean by UserPrefKey("real_match_weight_use_pound", false) // 真人视频匹配 体重是否使用磅
    var hasCleanHeightOptRedPoint: Boolean by UserPrefKey("has_clean_height_opt_red_point", false) // 是否清除了身高筛选的优化红点
    /** Set once the height row of the profile editor has been tapped. */
    var isHeightItemClicked: Boolean by UserPrefKey("profile_edit_height_item_clicked", false)
    var hasCleanWeightOptRedPoint: Boolean by UserPrefKey("has_clean_weight_opt_red_point", false) // 是否清除了体重筛选的优化红点
    var lastShowAutoInviteMicTS: Long by UserPrefKey("last_show_auto_invite_mic", 0L) // 最后一次显示自动连麦请求时间戳
    // Declared with DailyUserPrefKey like hasGiftBtnClicked, so this count follows the same
    // delegate handling as the other DailyUserPrefKey entries.
    var autoInviteRejectCount: Int by DailyUserPrefKey("auto_invite_reject_count", 0) // 拒绝自动连麦次数
}

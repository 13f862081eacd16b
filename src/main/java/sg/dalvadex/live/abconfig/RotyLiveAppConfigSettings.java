/*
 * Declares one typed settings interface over the store named "app_config_settings" in the
 * class-level annotation, where each option is a getter with a SettingOption annotation. The
 * annotation ties the getter to its storage key, a declared default and, for some options, the
 * isSticky flag. Getter names often differ from their keys, so a stored value has to be found by
 * the key string, not the method name. contains and get give raw string access by key, and
 * updateSettings, inherited from SettingsListener, takes a SettingsUpdate carrying new values.
 * Some getters declare no default attribute at all.
 */
package sg.dalvadex.live.abconfig;

import sg.cymeza.voicechat.SettingAnnotationInfo;
import sg.cymeza.voicechat.SettingOption;
import sg.cymeza.voicechat.SettingsListener;
import sg.cymeza.voicechat.SettingsUpdate;

/**
 * App config switches stored under "app_config_settings".
 */
@SettingAnnotationInfo(
        storageKey = "app_config_settings"
)
public interface RotyLiveAppConfigSettings extends SettingsListener {

    /**
     * Checks whether the key exists in the storage.
     *
     * @param key key to search for
     * @return TRUE if key was found inside storage, FALSE otherwise
     */
    boolean contains(String key);

    /**
     * Returns the stored value of the key.
     *
     * @param key key to search for
     * @return value of supplied key
     */
    String get(String key);


    /**
     * 客户端补充来源上报
     */
    @SettingOption(
            desc = "60075 客户端补充来源上报（与59300一同测试，期望V5.35带出）",
            key = "af_open_report",
            owner = "dev01",
            defaultBoolean = true,
            isSticky = true
    )
    boolean appOpenAttribution();

    /**
     * 财富值图片下载开关
     */
    @SettingOption(
            key = "image_private_get",
            desc = "财富值图片下载开关",
            owner = "dev02",
            defaultBoolean = true
    )
    boolean assetsPrivateEncrpty();

    /**
     * 避免重置已经加载好的氛围背景
     */
    @SettingOption(
            key = "avoid_reset_surface_bg_if_ready",
            desc = "避免重置已经加载好的氛围背景",
            owner = "dev03",
            defaultBoolean = true,
            isSticky = true
    )
    boolean avoidResetSurfaceBgIfReady();

    /**
     * Boolean option stored under "block_and_report_switch", with a declared default of true and
     * isSticky set. Its description text is identical to the ones on impeachDataPreload,
     * reportSwitch and switchCloseFloatWindow. All four also default to true and are marked
     * sticky, so they read as one group. Each still has its own key, so nothing here forces them
     * to change together. Turning the whole group off means writing four separate keys, and
     * missing one leaves that option at true. Changing this declared default moves it out of line
     * with the other three.
     */
    @SettingOption(
            key = "block_and_report_switch",
            desc = "74039&74043",
            owner = "dev04",
            defaultBoolean = true,
            isSticky = true
    )
    boolean blockAndReportSwitch();

    /**
     * 是否阻断第三方sdk初始化
     */
    @SettingOption(
            key = "sdk_init_block",
            desc = "第三方sdk 初始化阻断",
            owner = "dev01",
            defaultBoolean = false,
            isSticky = true
    )
    boolean blockSdkInit();

    /**
     * 公屏加载的消息条数
     */
    @SettingOption(
            key = "chat_buffer_load_count",
            owner = "dev05",
            desc = "公屏加载限流数量",
            defaultInt = 20
    )
    int chatBufferLoadCount();

    /**
     * 在本地校验隐藏定位
     */
    @SettingOption(
            key = "client_check_hide_location",
            owner = "dev06",
            desc = "在本地校验隐藏定位",
            defaultBoolean = true
    )
    boolean clientCheckHideLocation();

    /**
     * 图片上传的分辨率调整
     * 默认值：
     * photowall_w:1440
     * photowall_h:1440
     * realmatch_w:1080
     * realmatch_h:1620
     */
    @SettingOption(
            key = "75723_image_upload_resolution",
            owner = "dev07",
            desc = "#75723 图片上传的分辨率调整",
            defaultString = "{\"photowall_w\":\"1440\", \"photowall_h\":\"1440\", \"realmatch_w\":\"1080\", \"realmatch_h\":\"1620\"}"
    )
    String clipImageConfig();

    /**
     * 两次点击combo送礼的最短时间间隔(ms)
     */
    @SettingOption(
            key = "combo_click_min_interval",
            owner = "dev08",
            desc = "两次点击combo送礼的最短时间间隔(ms)",
            defaultInt = 0
    )
    int comboClickMinInterval();

    /**
     * 国家码上报采样
     */
    @SettingOption(
            key = "country_code_point_sampling_rate",
            owner = "dev06",
            desc = "国家码采样率，百分比",
            defaultInt = 100
    )
    int countryCodePointSamplingRate();

    /**
     * DeepLink 流程是否拦截被当成短链的 OneLink/Slink
     */
    @SettingOption(
            key = "deeplink_block_one_link",
            owner = "dev09",
            desc = "DeepLink 流程是否拦截被当成短链的 OneLink/Slink",
            defaultBoolean = false
    )
    boolean deepLinkBlockOneLinkEnabled();

    /**
     * sdk还没prepare好，就触发进房导致卡顿
     */
    @SettingOption(
            key = "deeplinkEnterRoomAfterSdkPrepared",
            desc = "sdk还没prepare好，就触发进房导致卡顿",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true
    )
    boolean deeplinkEnterRoomAfterSdkPrepared();

    /**
     * 修复华为设备退后台无法显示小窗问题
     */
    @SettingOption(
            key = "delayShowExternalFloatWinForHuaweiDevice",
            desc = "修复华为设备退后台无法显示小窗问题",
            owner = "dev10",
            defaultLong = 0,
            isSticky = true
    )
    long delayShowExternalFloatWinForHuaweiDevice();

    /**
     * 直播间发言输入法禁用adjustResize
     */
    @SettingOption(
            key = "disableRoomChatResizeInput",
            desc = "直播间发言输入法禁用adjustResize",
            owner = "dev11",
            defaultBoolean = true,
            isSticky = true
    )
    boolean disableRoomChatResizeInput();

    /**
     * Boolean stored under "disable_shake_sensor". Its description says shake detection is
     * forbidden when it is on. The declared default is false, so with nothing stored the shake
     * feature is not blocked by this option. It is marked sticky. enableSensorOpt has a
     * description about optimizing shake detection, but it uses its own key. Nothing in this
     * interface ties the two keys together, so both can be true at once. How the two interact
     * depends entirely on the code that reads them. Keep that in mind before making one imply the
     * other.
     */
    @SettingOption(
            key = "disable_shake_sensor",
            desc = "禁止使用摇一摇",
            owner = "dev12",
            defaultBoolean = false,
            isSticky = true
    )
    boolean disableShakeSensor();

    /**
     * 事件分发优化，每轮分发事件数量
     */
    @SettingOption(
            key = "distribute_event_num_per_loop",
            desc = "事件分发优化,每轮分发事件数量",
            owner = "dev13",
            defaultInt = 6
    )
    int distributeEventNumPerLoop();

    /**
     * Int stored under "em_guide_seconds", with a declared default of 10. By its description it is
     * how long a guide stays on the eyematch call screen, counted in seconds. The unit lives only
     * in that description, not in the type. A reader that needs milliseconds must scale it, so the
     * default becomes 10 * 1000 = 10000. The declaration sets no lower bound, so zero or a
     * negative stored value reaches the reader unchanged. The option is not sticky.
     */
    @SettingOption(
            key = "em_guide_seconds",
            desc = "eyematch通话界面显示引导的时间，单位秒",
            owner = "dev05",
            defaultInt = 10
    )
    int emGuideSeconds();

    /**
     * Int stored under "em_notify_seconds", with a declared default of 10. By its description it
     * is how long the eyematch grab-order popup is shown, in seconds. It shares its default and
     * unit with emGuideSeconds but has its own key, so tuning one leaves the other at its stored
     * or default value. As with that option, converting to milliseconds is left to the reader, so
     * the default gives 10000 ms. A zero or negative value is not rejected here.
     */
    @SettingOption(
            key = "em_notify_seconds",
            desc = "eyematch抢单弹窗显示时间，单位秒",
            owner = "dev05",
            defaultInt = 10
    )
    int emNotifySeconds();

    /**
     * 是否选择照片时检查uri合法性
     */
    @SettingOption(
            key = "enable_check_image_chooser_uri",
            desc = "是否选择照片时检查uri合法性",
            owner = "dev14",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableCheckImageChooserUri();

    /**
     * 修复高分辨率手机生成低质量图片的问题
     */
    @SettingOption(
            key = "fix_image_clip_high_resolution",
            owner = "dev07",
            desc = "修复高分辨率手机生成低质量图片的问题",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableClipImageFix();

    /**
     * 是否展示debug信息
     */
    @SettingOption(
            key = "enable_debug_user_info",
            desc = "是否展示debug信息",
            owner = "dev15",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableDebugUserInfo();

    /**
     * 优化deeplink端内跳转
     */
    @SettingOption(
            key = "enable_deeplink_jump_opt",
            desc = "优化deeplink端内跳转",
            owner = "dev16",
            defaultBoolean = true
    )
    boolean enableDeepLinkJumpOpt();

    /**
     * dialog沉浸式适配
     */
    @SettingOption(
            key = "enable_dialog_immersive",
            desc = "dialog沉浸式适配开关，默认开启",
            owner = "dev17",
            defaultBoolean = true
    )
    boolean enableDialogImmersive();

    /**
     * 启动进房间idle耗时统计
     */
    @SettingOption(
            key = "enableEnterRoomIdleTimeMonitor",
            desc = "启动进房间idle耗时统计",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableEnterRoomIdleTimeMonitor();

    /**
     * enterRoom流程监控开关
     */
    @SettingOption(
            key = "enableEnterRoomProcessReport",
            desc = "是否上报进房流程状态",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableEnterRoomProcessReport();

    /**
     * 修复照片墙首图提交服务器
     */
    @SettingOption(
            key = "fix_first_album_empty_submit",
            owner = "dev07",
            desc = "修复照片墙首图提交到服务器",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableFirstAlbumEmptySubmit();

    /**
     * 更改im视频下载时机
     */
    @SettingOption(
            key = "enable_first_frame_opt_v1_download_im_video",
            owner = "dev10",
            desc = "秒出优化：更改im视频下载时机",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableFirstFrameOptV1DownloadImVideo();

    /**
     * 尝试修复某些机型上，不同时机获取屏幕宽度的值不一样，导致的直播画面异常
     */
    @SettingOption(
            key = "enableFixDisplayUtilsRealSizeError",
            desc = "尝试修复某些机型上不同时机获取屏幕宽度的值不一样，导致的直播画面异常",
            owner = "dev10",
            defaultBoolean = true
    )
    boolean enableFixDisplayUtilsRealSizeError();

    /**
     * pk不存在时拦截发送finishPk请求
     */
    @SettingOption(key = "enableForceCheckFinishGuestPk",
            desc = "pk不存在,拦截发送finishPk请求",
            owner = "dev11",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableForceCheckFinishGuestPk();

    /**
     * Boolean stored under "enable_gift_batch_check", with a declared default of false and no
     * sticky flag. Its description says the gift panel checks the batch count before a gift is
     * sent. With nothing stored the check stays off. Two options nearby also shape gift sending:
     * comboClickMinInterval, an int defaulting to 0 ms, and sendBlastParcelBatchEnabled, a sticky
     * boolean defaulting to false. Those two differ from this one in whether they are sticky.
     * Changing one of the three does not change the others.
     */
    @SettingOption(
            key = "enable_gift_batch_check",
            owner = "dev08",
            desc = "礼物面板送礼前检查批量数",
            defaultBoolean = false
    )
    boolean enableGiftBatchCheck();

    /**
     * globakkick封禁游客的处理优化
     */
    @SettingOption(
            key = "global_kick_opt",
            owner = "dev18",
            desc = "#81230 globakkick封禁游客的处理优化",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableGlobkKickOpt();

    /**
     * 前端灰度地址替换
     */
    @SettingOption(
            key = "enable_h5_gray_android",
            desc = "是否进行前端灰度地址替换",
            owner = "dev14",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableH5Gray();

    /**
     * Boolean stored under "im_session_list_limit_opt", with a declared default of false and
     * isSticky set. Its English description states the intended effect: the loaded session list
     * should not grow when new messages arrive. Since the default is false, that limit applies
     * only when the key is set to true. This flag shares no key with imStructRefactor or
     * getIMSendMsgStatConfig. Each of those IM-related options is read on its own.
     */
    @SettingOption(
            key = "im_session_list_limit_opt",
            desc = "loaded sessions list will not increase in size when receiving new messages",
            owner = "dev19",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableImSessionListLimitOpt();

    /**
     * web文件选择禁止访问私有目录
     */
    @SettingOption(
            key = "enable_intercept_file_chooser",
            desc = "是否拦截web文件选择访问私有目录",
            owner = "dev14",
            defaultBoolean = true
    )
    boolean enableInterceptFileChooser();

    /**
     * 直播间layout规模监控
     */
    @SettingOption(
            key = "enable_live_room_layout_view_monitor",
            desc = "直播间layout规模监控",
            owner = "dev10",
            defaultBoolean = false
    )
    boolean enableLiveRoomLayoutViewMonitor();

    /**
     * 媒体ab缓存
     */
    @SettingOption(
            key = "enable_media_abconfig_local_cache",
            desc = "媒体ab缓存",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableMediaABConfigLocalCache();

    /**
     * 监控sdk taskmanager执行
     */
    @SettingOption(
            key = "enableMediaTaskManagerMonitor",
            desc = "监控sdk taskmanager执行",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableMediaTaskManagerMonitor();

    /**
     * 是否允许业务进行query参数替换
     */
    @SettingOption(
            key = "enable_url_query_replace",
            desc = "是否允许业务进行query参数替换",
            owner = "dev14",
            defaultBoolean = false
    )
    boolean enableQueryReplace();

    /**
     * service进程重启后不退房
     */
    @SettingOption(
            key = "enableReEnterLiveOnServiceProcessDie",
            desc = "service进程重启后不退房",
            owner = "dev10",
            defaultBoolean = true
    )
    boolean enableReEnterLiveOnServiceProcessDie();

    /**
     * 多人房人数切换的时候，重启摄像头
     */
    @SettingOption(
            key = "enableResumeCaptureAfterMultiRoomTypeChanged2",
            desc = "多人房人数切换的时候，重启摄像头",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableResumeCaptureAfterMultiRoomTypeChanged2();

    /**
     * 允许给观众送礼
     */
    @SettingOption(
            key = "enable_send_gift_to_audience",
            desc = "允许给观众送礼",
            owner = "dev12",
            defaultBoolean = true,
            isSticky = true
    )
    boolean enableSendGiftToAudience();

    /**
     * Boolean stored under "enable_sensor_opt", with a declared default of false and isSticky set.
     * Its description is about optimizing shake detection. It is declared apart from
     * disableShakeSensor, which has the same default and sticky flag but a different key. So the
     * optimization can be switched on while shaking is also disabled, and any precedence between
     * them is decided by the readers, not by this interface.
     */
    @SettingOption(
            key = "enable_sensor_opt",
            desc = "摇一摇检测优化",
            owner = "dev12",
            defaultBoolean = false,
            isSticky = true
    )
    boolean enableSensorOpt();


    /**
     * 是否上报setting请求的技术统计，由于数据量大默认关闭
     */
    @SettingOption(
            key = "setting_stats_report",
            desc = "是否上报setting请求的技术统计，由于数据量大默认关闭",
            owner = "dev18",
            defaultBoolean = false
    )
    boolean enableSettingStatsReport();

    /**
     * 是否上报ssl错误
     */
    @SettingOption(
            key = "report_ssl_error_enable",
            desc = "是否允许上报ssl错误",
            owner = "dev14",
            defaultBoolean = true
    )
    boolean enableSslErrorReport();

    /**
     * 是否在子线程启动deeplink
     */
    @SettingOption(
            key = "open_deeplink_in_thread_start",
            desc = "允许deeplink在子线程启动",
            owner = "dev01",
            defaultBoolean = false
    )
    boolean enableStartDeeplinkInthread();


    /**
     * String stored under "eu_real_gdpr", with an empty string as its declared default rather than
     * no default. A reader that parses this value must therefore handle empty input before
     * assuming any structure. The description carries only a label with no explanation of the
     * format. The option is not sticky.
     */
    @SettingOption(
            key = "eu_real_gdpr",
            desc = "#72427_DMA",
            owner = "dev20",
            defaultString = ""
    )
    String euRealGdpr();

    /**
     * 刷宝设备随机生成树
     */
    @SettingOption(
            key = "invite_fetch_deviceid_radom",
            desc = "刷宝设备随机生成树",
            owner = "dev01",
            defaultString = ""
    )
    String fetchInviteDeviceidRadom();

    /**
     * file access anr优化，缓存时间单位ms
     */
    @SettingOption(
            key = "file_access_cache_time_anr_opt",
            desc = "file access anr优化,缓存时间单位ms",
            owner = "dev08",
            defaultLong = 0,
            isSticky = true
    )
    long fileAccessCacheTimeAnrOpt();

    /**
     * 修复从直播准备页退回观众页，主播还能收到观众回调的问题
     */
    @SettingOption(
            key = "fixBackToAudienceFromPrepareError",
            desc = "修复从直播准备页退回观众页，主播还能收到观众回调的问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixBackToAudienceFromPrepareError();

    /**
     * 尝试修复service进程重启，directorEnable状态被重置的问题
     */
    @SettingOption(
            key = "fixDirectorNotSetInServiceProcess",
            desc = "尝试修复service进程重启，directorEnable状态被重置的问题",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true)
    boolean fixDirectorNotSetInServiceProcess();

    /**
     * 尝试修复进房时，sessionModelConfig还没准备好
     */
    @SettingOption(
            key = "fixEnterRoomAfterPermissionChanged",
            desc = "尝试修复进房时，sessionModelConfig还没准备好",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixEnterRoomAfterPermissionChanged();

    /**
     * 修复fb未初始化问题
     */
    @SettingOption(
            key = "fix_fb_sdk_not_initialize",
            owner = "dev16",
            desc = "修复fb未初始化问题",
            defaultBoolean = true)
    boolean fixFbSdkNotInitialize();

    /**
     * 小窗点击适配多端登陆开播
     */
    @SettingOption(
            key = "fixFloatWinBackToLiveRoomError",
            desc = "小窗点击适配多端登陆开播",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixFloatWinBackToLiveRoomError();

    /**
     * 修复小窗没有处理媒体登录失败导致没有自动消失问题
     */
    @SettingOption(
            key = "fixFloatWinNotHandleRoomErrMediaLogin",
            desc = "修复小窗没有处理媒体登录失败导致没有自动消失问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixFloatWinNotHandleRoomErrMediaLogin();

    /**
     * 修复页面重建后，linkd连不上，但是媒体保持连接，会出现结束页但是没有触发关播的问题
     */
    @SettingOption(
            key = "fixLiveActivityReloadAndLinkdDisconnectError",
            desc = "修复页面重建后，linkd连不上，但是媒体保持连接，会出现结束页但是没有触发关播的问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixLiveActivityReloadAndLinkdDisconnectError();

    /**
     * Fixes display not updating after hiding nav bar
     */
    @SettingOption(
            key = "fix_live_room_nav_display",
            desc = "Fix display not updazing after hiding nav bar",
            owner = "dev19",
            defaultBoolean = false,
            isSticky = true
    )
    boolean fixLiveRoomNavDisplay();

    /**
     * 尝试修复切换房间时，switchImage被意外显示的问题
     */
    @SettingOption(
            key = "fixLiveSwitchImageSwipeVisibilityError",
            desc = "尝试修复切换房间时，switchImage被意外显示的问题",
            owner = "dev10",
            defaultBoolean = true)
    boolean fixLiveSwitchImageSwipeVisibilityError();

    /**
     * 尝试修复从离线房切换到多人视频房，会闪一下麦位的问题
     */
    @SettingOption(
            key = "fixLiveSwitchToMultiLiveInOfflineRoomError",
            desc = "尝试修复从离线房切换到多人视频房，会闪一下麦位的问题",
            owner = "dev10",
            defaultBoolean = true)
    boolean fixLiveSwitchToMultiLiveInOfflineRoomError();

    /**
     * 尝试修改开播分辨率枚举设置问题
     */
    @SettingOption(
            key = "fixMediaStartCaptureTooEarlyError",
            desc = "尝试修改开播分辨率枚举设置问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixMediaStartCaptureTooEarlyError();

    /**
     * 修复设置sid过慢导致无音频问题
     */
    @SettingOption(
            key = "fixNoAudioSetSidTooSlowError",
            desc = "修复设置sid过慢导致无音频问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixNoAudioSetSidTooSlowError();

    /**
     * 修复官方消息db保存失败后丢消息
     */
    @SettingOption(
            key = "fix_official_msg_db_miss",
            owner = "dev07",
            desc = "修复官方消息可能存在的db保存失败后丢消息",
            defaultBoolean = true,
            isSticky = true
    )
    boolean fixOfficialMessageDbMiss();


    /**
     * 修复OnMSSDKDirectorRes回调后，joinChannel超时导致的逻辑异常
     */
    @SettingOption(
            key = "fixOnMSSDKDirectorResError",
            desc = "修复OnMSSDKDirectorRes回调后，joinChannel超时导致的逻辑异常",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixOnMSSDKDirectorResError();

    /**
     * Boolean read by fixRoomStat but stored under "room_list_refator_stat_fix". The description
     * repeats that key, and the declared default is true with no sticky flag. Because the getter
     * name and the key differ, searching for the getter name will not find stored values or
     * server-side entries. The key string must be kept exactly, spelling included.
     * roomListRefactorOpen, under "config_roomlist_refactor", also defaults to true. The two are
     * independent keys, so this one can be true while the other is false.
     */
    @SettingOption(
            key = "room_list_refator_stat_fix",
            desc = "room_list_refator_stat_fix",
            owner = "dev01",
            defaultBoolean = true
    )
    boolean fixRoomStat();

    /**
     * 修改主播上传媒体ab配置时机
     */
    @SettingOption(
            key = "fix_set_owner_ab_config_timing",
            desc = "修改主播上传媒体ab配置时机",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixSetOwnerABConfigTiming();

    /**
     * 修复频繁上传主播ab媒体配置
     */
    @SettingOption(
            key = "fix_set_owner_ab_config_too_much",
            desc = "修复频繁上传主播ab媒体配置",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean fixSetOwnerABConfigTooMuch();

    /**
     * 折叠屏优化触发器
     */
    @SettingOption(
            key = "foldableDeviceStateValidator",
            desc = "折叠屏优化触发器",
            owner = "dev10",
            defaultInt = 1)
    int foldableDeviceStateValidator();

    /**
     * web转换图片并加载
     */
    @SettingOption(
            key = "should_force_webp_resize",
            desc = "强制使用web转换图片并加载",
            owner = "dev01",
            defaultBoolean = false
    )
    boolean forceWebpLoad();

    /**
     * 贴吧相册导入支持1080p 60fps
     */
    @SettingOption(
            key = "vpsdk_enable_load_1080p_60fps",
            desc = "贴吧相册导入支持1080p 60fps",
            owner = "dev21",
            defaultInt = 0)
    int getAllowResLoad1080P60fps();

    /**
     * 安卓手游显示优化
     */
    @SettingOption(
            key = "android_game_display_zoom_optimization_config",
            owner = "dev22",
            desc = "android手游显示优化",
            defaultString = ""
    )
    String getAndroidGameDisplayZoomOptimizationConfig();

    /**
     * 安卓手游编码按短边对齐
     */
    @SettingOption(
            key = "android_game_std_encode_resolution__shorter_edge_align_config",
            owner = "dev22",
            desc = "android手游std编码按短边对齐",
            defaultString = ""
    )
    String getAndroidGameEncodeStdResolutionConfig();

    /**
     * 安卓手游软编高清设置
     */
    @SettingOption(
            key = "android_game_sw_hd_config",
            desc = "安卓手游软编高清设置",
            owner = "dev23")
    String getAndroidGameSwHdConfig();

    /**
     * 安卓多人分享开销优化
     */
    @SettingOption(
            key = "android_multishare_source_config",
            desc = "安卓多人分享开销优化",
            owner = "dev23",
            defaultString = "")
    String getAndroidMultishareSourceConfig();

    /**
     * anr reporter 优化开关
     * 第一位：ANR时候是否检查进程存在；第二位：应用启动是否检查 ANR 文件;
     */
    @SettingOption(
            key = "key_anr_report_opt_config",
            desc = "第一位：ANR时候是否检查进程存在；第二位：应用启动是否检查 ANR 文件;",
            owner = "dev24",
            defaultInt = 0)
    int getAnrReportOptConfig();

    /**
     * apm anr dump trace 方式
     */
    @SettingOption(
            key = "apm_anr_dump_trace_mode",
            desc = "apm anr dump trace 方式",
            owner = "dev24",
            defaultInt = 0)
    int getApmAnrDumpTraceMode();

    /**
     * apm anr dump trace 前是否上报 ANR
     */
    @SettingOption(
            key = "apm_anr_report_before_dump",
            desc = "apm anr dump trace 前是否上报 ANR",
            owner = "dev24",
            defaultInt = 0)
    int getApmAnrReportBeforeDump();

    /**
     * apm anr trace 是否解析阻塞信息
     */
    @SettingOption(
            key = "apm_anr_trace_get_block_info",
            desc = "apm anr trace 是否解析阻塞信息",
            owner = "dev24",
            defaultInt = 0)
    int getApmAnrTraceGetBlockInfo();

    /**
     * apm block trace 是否解析阻塞信息
     */
    @SettingOption(
            key = "apm_block_trace_get_block_info",
            desc = "apm block trace 是否解析阻塞信息",
            owner = "dev24",
            defaultInt = 0)
    int getApmBlockTraceGetBlockInfo();

    /**
     * Crash plugin
     */
    @SettingOption(
            key = "apm_crash_plugin_config",
            desc = "是否使用 APM 中的 CrashPlugin 收集崩溃",
            owner = "dev24",
            defaultString = "{\"enabled\":true,\"check_tombstone\":true}")
    String getApmCrashPluginConfig();

    /**
     * apm 上报系统退出原因
     */
    @SettingOption(
            key = "apm_sys_exit_info_report",
            desc = "是否使用 APM 中的 系统退出原因 上报",
            owner = "dev26",
            defaultBoolean = true
    )
    boolean getApmSysExitInfoReport();

    /**
     * 线上内存水平统计分析
     */
    @SettingOption(
            key = "apm_memory",
            desc = "线上内存水平统计分析",
            owner = "dev25")
    boolean getApmMemoryConfig();

    /**
     * memory plugin
     */
    @SettingOption(
            key = "apm_memory_plugin_dump_config",
            desc = "线上内存dump分析、上传配置",
            owner = "dev24",
            defaultString = "")
    String getApmMemoryPluginDumpConfig();

    /**
     * 前后台Application启动监控开关
     */
    @SettingOption(
            key = "application_boot_plugin_switch",
            desc = "前后台Application启动监控开关",
            owner = "dev27",
            defaultBoolean = false)
    boolean getApplicationBootSwitch();

    /**
     * linkd http dns url
     */
    @SettingOption(
            key = "appsdk_http_dns_url",
            desc = "linkd http dns url",
            owner = "dev28",
            defaultString = "")
    String getAppsdkHttpDnsUrl();

    /**
     * linkd ip 获取方式
     */
    @SettingOption(
            key = "appsdk_linkd_ip_config",
            desc = "linkd ip 获取方式",
            owner = "dev28",
            defaultString = "linkdIpFromDns")
    String getAppsdkLinkdIpConfig();

    /**
     * linkd登录请求是否增加防封禁相关指标
     */
    @SettingOption(
            key = "appsdk_linkd_prepare_login_extinfo",
            desc = "linkd登录请求是否增加防封禁相关指标",
            owner = "dev29",
            defaultString = "1")
    String getAppsdkLinkdPrepareLoginExtInfoConfig();

    /**
     * 是否支持linkd高负载通知，主动切换linkd
     */
    @SettingOption(
            key = "appsdk_linkd_pressure_notify",
            desc = "是否支持linkd高负载通知，主动切换linkd",
            owner = "dev28",
            defaultString = "1")
    String getAppsdkLinkdPressureNotify();

    /**
     * ArchTaskExecutor禁用异步消息
     */
    @SettingOption(
            key = "arch_task_disable_async",
            desc = "ArchTaskExecutor禁用异步消息",
            owner = "dev30",
            defaultBoolean = false,
            isSticky = true
    )
    boolean getArchTaskDisableAsync();


    /**
     * opus编解码开关
     */
    @SettingOption(
            key = "audio_opus_version",
            desc = "opus编解码开关",
            owner = "dev31"
    )
    int getAudioOpusVersion();

    /**
     * 音频质量监测统计
     */
    @SettingOption(
            key = "audio_quality_stat",
            desc = "音频质量监测统计",
            owner = "dev31"
    )
    int getAudioQualityStatConfig();

    /**
     * 音频立体声开关
     */
    @SettingOption(
            key = "audio_stereo_version",
            desc = "音频立体声开关",
            owner = "dev32"
    )
    int getAudioStereoVersion();

    /**
     * 透传给媒体sdk的省流量 auto 模式相关配置
     */
    @SettingOption(
            key = "backend_ab_auto",
            desc = "透传给媒体sdk的省流量 auto 模式相关配置",
            owner = "dev33")
    String getBackendAbAuto();

    /**
     * 是否开启binder流量监控并上报
     */
    @SettingOption(
            key = "binder_hook_config2",
            desc = "是否开启binder流量监控并上报",
            owner = "dev34",
            defaultBoolean = false)
    boolean getBinderHookConfig();

    /**
     * 0:默认关闭，1:开启
     */
    @SettingOption(
            key = "black_device_fallback_config",
            desc = "0:默认关闭，1:开启",
            owner = "dev35",
            defaultInt = 0)
    int getBlackDeviceFallbackConfig();

    /**
     * 0:默认关闭，1:实验新配置
     */
    @SettingOption(
            key = "black_device_fresco_config",
            desc = "0:默认关闭，1:实验新配置",
            owner = "dev35",
            defaultInt = 0)
    int getBlackDeviceFrescoConfig();

    /**
     * 卡顿监控是否包含启动过程中的卡顿
     */
    @SettingOption(
            key = "key_boot_ui_block_config",
            desc = "卡顿监控是否包含启动过程中的卡顿",
            owner = "dev24",
            defaultInt = 0)
    int getBootUiBlockConfig();

    /**
     * 普通直播视频码表优化
     */
    @SettingOption(
            key = "broadcast_live_code_table_opt",
            owner = "dev36",
            desc = "普通直播视频码表优化")
    String getBroadcastLiveCodeTable();

    /**
     * bvt模型url
     */
    @SettingOption(
            key = "bvt_model_url",
            desc = "bvt模型url",
            owner = "dev37",
            defaultString = "https://static.primary.example/as/app126-static/86355/0okUKD.zip"
    )
    String getBvtModelUrl();

    /**
     * gpu链路相机输出格式（1:yuv, 2:surfacetexture）
     */
    @SettingOption(
            key = "camera_output_type",
            desc = "gpu链路相机输出格式（1:yuv, 2:surfacetexture）",
            owner = "dev38",
            defaultInt = 2
    )
    int getCameraOutputType();

    /**
     * live提升码率后，新码表
     */
    @SettingOption(
            key = "cymeza_live_new_quality_config",
            owner = "dev23",
            desc = "live提升码率后新码表")
    String getCoderateEnhanceVideoPreset();

    /**
     * 崩溃日志是否通过文件上传 sdk 进行上传
     */
    @SettingOption(
            key = "crash_xlog_upload_config",
            desc = "崩溃日志是否通过文件上传 sdk 进行上传",
            owner = "dev24",
            defaultInt = 0)
    int getCrashXlogUploadConfig();

    /**
     * DeepLink 防抖动间隔
     */
    @SettingOption(
            key = "deeplink_debounce_interval",
            desc = "DeepLink 防抖动间隔",
            owner = "dev09",
            defaultLong = 2500L
    )
    long getDeepLinkDebounceInterval();

    /**
     * 主播端上传视频包大小
     */
    @SettingOption(
            key = "default_video_packet_size",
            desc = "主播端上传视频包大小",
            owner = "dev39"
    )
    int getDefaultVideoPacketSize();

    /**
     * Boolean whose storage key is the literal string "getDisablePkTaskExecutorOpt", including the
     * "get" prefix, unlike the snake_case keys around it. Renaming the method is harmless, but
     * editing the key string makes the getter read a different stored entry. The description says
     * it tries removing PkTaskExecutor. The declared default is false and isSticky is set.
     */
    @SettingOption(
            key = "getDisablePkTaskExecutorOpt",
            desc = "尝试去掉PkTaskExecutor",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true)
    boolean getDisablePkTaskExecutorOpt();

    /**
     * String stored under "doublejitter", whose description only repeats the key with "key"
     * appended. No defaultString is declared, unlike many String options here that state one
     * explicitly, even an empty one. A reader should therefore check the result for null and for
     * empty before parsing it.
     */
    @SettingOption(
            key = "doublejitter",
            desc = "doublejitterkey",
            owner = "dev33"
    )
    String getDoubleJitterConfig();

    /**
     * 图片下载策略
     */
    @SettingOption(
            key = "download_image_strategy_new",
            desc = "图片下载策略(http/transfer/nerv)",
            owner = "dev01",
            defaultString = "1,2"
    )
    String getDownloadImageStrategyNew();

    /**
     * 贴吧短视频草稿码率提升实验
     */
    @SettingOption(
            key = "vpsdk_draft_bitrate_adjust_range",
            desc = "贴吧短视频草稿码率提升实验",
            owner = "dev21",
            defaultInt = 0)
    int getDraftBitrateAdjustRange();

    /**
     * 贴吧短视频导入模块所有机型支持导入不转码开关
     */
    @SettingOption(
            key = "vpsdk_enable_full_import_demux",
            desc = "贴吧短视频导入模块所有机型支持导入不转码开关",
            owner = "dev21",
            defaultInt = 0)
    int getEnableFullImportDemux();

    /**
     * 是否启用全链路监控
     */
    @SettingOption(
            key = "full_link_monitoring",
            desc = "是否启用全链路监控",
            owner = "dev10",
            defaultBoolean = true)
    boolean getEnableFullLinkMonitoring();

    /**
     * 主页面tab配置
     */
    @SettingOption(
            key = "enable_main_page_tab_config",
            desc = "是否启用首页标签配置",
            owner = "dev10",
            defaultBoolean = true
    )
    boolean getEnableMainPageTabConfig();

    /**
     * lbs和linkd是否使用remoteconfig地址进行连接。
     */
    @SettingOption(
            key = "enable_remote_config_lbs_linkd_connect",
            desc = "lbs和linkd是否使用remoteconfig地址进行连接",
            owner = "dev29",
            defaultInt = 1)
    int getEnableRemoteConfigLbsLinkdConnect();

    /**
     * 热监控开关
     */
    @SettingOption(
            key = "enable_thermal_status_monitor_official_new",
            desc = "是否启用热监控",
            owner = "dev10",
            defaultBoolean = false
    )
    boolean getEnableThermalStatusMonitor();

    /**
     * 是否开启FPS指标监控
     */
    @SettingOption(
            key = "apm_fps_config",
            desc = "是否开启FPS指标监控",
            owner = "dev40",
            defaultBoolean = false
    )
    boolean getEnabledFPS();

    /**
     * 贴吧短视频相册导入原视频直传
     */
    @SettingOption(
            key = "vpsdk_export_remux_condition",
            desc = "贴吧相册导入原视频直传",
            owner = "dev21",
            defaultString = "")
    String getExportRemuxCondition();

    /**
     * 组件内部http-client代理
     */
    @SettingOption(
            key = "web_enable_http_client_delegate",
            desc = "组件内部http-client代理",
            owner = "dev41",
            defaultBoolean = false
    )
    boolean getCymezaHttpClientEnabled();

    /**
     * foamohttp 接入 cronet 试验
     */
    @SettingOption(
            key = "foamohttp_cronet_config",
            desc = "foamohttp接入cronet试验",
            owner = "dev42",
            defaultString = "3|10|1"
    )
    String getFoamohttpCronetConfig();

    /**
     * cymezaHttp走cronet的域名
     */
    @SettingOption(
            key = "foamohttp_cronet_hosts",
            desc = "foamohttp走cronet的域名",
            owner = "dev42",
            defaultString = "h1.primary.example|h2.primary.example|h3.primary.example|h4.primary.example|h1.secondary.example" +
                    "|h3.secondary.example|h4.secondary.example|h2.secondary.example"
    )
    String getFoamohttpCronetHosts();

    /**
     * foamohttp统计上报配置
     */
    @SettingOption(
            key = "foamohttp_stat_config",
            desc = "foamohttp统计上报配置",
            owner = "dev29",
            defaultInt = 0
    )
    int getFoamohttpStatConfig();


    /**
     * 是否打开fresco的统计功能
     */
    @SettingOption(
            key = "fresco_stat_open",
            desc = "是否打开fresco的统计功能",
            owner = "dev01",
            defaultInt = 0
    )
    int getFrescoStatSwitch();

    /**
     * 直播间礼物协议流量控制
     */
    @SettingOption(
            key = "gift_proto_flow_control",
            desc = "开启直播间礼物协议数据流量控制",
            owner = "dev18",
            isSticky = true
    )
    String getGiftProtoFlowControlConfig();

    /**
     * config for enabling some cleaning tasks for new Gson() AB test
     */
    @SettingOption(
            key = "key_new_gson_clean_config",
            desc = "清理 new Gson() 创建的 ab test,0 优化前，1优化后",
            owner = "dev43",
            defaultInt = 0)
    int getGsonCleanConfig();

    /**
     * 组队PK玩法相关配置
     */
    @SettingOption(
            key = "guest_pk_config",
            desc = "组队PK玩法相关配置",
            owner = "dev11",
            defaultString = "{"
                    + "\"countdownValue\":[180, 300, 600, 900, 1200, 1800], "
                    + "\"punishmentDuration\":60, "
                    + "\"escapeDuration\":60 "
                    + "}"
    )
    String getGuestPkConfig();

    /**
     * im发送消息统计开关
     */
    @SettingOption(
            key = "key_im_send_msg_stat_config",
            desc = "im发送消息统计开关",
            isSticky = true,
            owner = "dev44",
            defaultBoolean = false)
    boolean getIMSendMsgStatConfig();

    /**
     * intent黑名单
     */
    @SettingOption(
            key = "key_intent_blact_list",
            desc = "intent黑名单",
            owner = "dev14"
    )
    String getIntentBlackList();

    /**
     * 是否开启ipc cache优化
     */
    @SettingOption(
            key = "ipc_cache_config",
            desc = "是否开启ipc cache优化",
            owner = "dev45",
            defaultBoolean = false)
    boolean getIpcCacheConfig();

    /**
     * 贴吧导出支持720p
     */
    @SettingOption(
            key = "vpsdk_is_suuport_720p",
            desc = "贴吧导出支持720p",
            owner = "dev46",
            defaultString = "0")
    String getIsSupport720p();

    /**
     * 720p导出实验
     */
    @SettingOption(
            key = "vpsdk_is_suuport_720p2",
            desc = "贴吧导出支持720p实验2",
            owner = "dev47",
            defaultString = "0")
    String getIsSupport720p2();


    /**
     * java线上崩溃捕获
     */
    @SettingOption(
            key = "javacrashcatch",
            desc = "线上崩溃捕获",
            owner = "dev48"
    )
    String getJavaCrashCatchConfig();

    /**
     * 大图监控
     */
    @SettingOption(
            key = "my_large_bitmap_monitor",
            desc = "大图监控",
            owner = "dev49",
            defaultString = "{\"enable\":false,\"size\":200,\"scale\":1.5}"
    )
    String getLargeBitmapConfig();

    /**
     * lbs积极连接多个地址
     */
    @SettingOption(
            key = "lbs_connect_overwall_actively",
            desc = "lbs积极连接多个地址",
            owner = "dev29",
            defaultInt = 0
    )
    int getLbsConnectOverwallActively();

    /**
     * 是否开启ip类型探测，是nat64连接策略的前提
     */
    @SettingOption(
            key = "lbs_linkd_enable_ipv6_nat64_detected",
            desc = "是否开启ip类型探测,是nat64连接策略的前提",
            owner = "dev29",
            defaultInt = 1
    )
    int getLbsLinkdEnableIpv6Nat64Detected();

    /**
     * 在ipv6only下使用nat64连接
     */
    @SettingOption(
            key = "lbs_linkd_use_nat64_if_ipv6_only",
            desc = "在ipv6only下进行使用nat64连接",
            owner = "dev29",
            defaultInt = 1
    )
    int getLbsLinkdUseNat64IfIpv6Only();

    /**
     * linkd积极连接多个websocket地址
     */
    @SettingOption(
            key = "linkd_connect_ws_addr_actively",
            desc = "linkd积极连接多个websocket地址",
            owner = "dev28",
            defaultInt = 0
    )
    int getLinkdConnectMultiWsAddressActively();

    /**
     * linkd按顺序连接多个websocket地址
     */
    @SettingOption(
            key = "linkd_connect_ws_addr_in_order",
            desc = "linkd按顺序连接多个websocket地址",
            owner = "dev28",
            defaultInt = 0
    )
    int getLinkdConnectMultiWsAddressInOrder();

    /**
     * 优化linkd的ipc调用次数
     */
    @SettingOption(
            key = "linkd_ipc_opt",
            desc = "优化linkd的ipc调用次数",
            owner = "dev30",
            defaultBoolean = false,
            isSticky = true
    )
    boolean getLinkdIpcOpt();

    /**
     * 直播间卡顿优化
     */
    @SettingOption(
            key = "live_jank_optimize_enable",
            desc = "直播间卡顿优化2021.9",
            owner = "dev10",
            defaultBoolean = false
    )
    boolean getLiveJankOptimizeEnable();

    /**
     * 贴吧列表直播录屏替换
     */
    @SettingOption(
            key = "tiebar_live_record_replace",
            desc = "贴吧列表直播录屏替换",
            owner = "dev01",
            defaultInt = 0
    )
    int getLiveRecordReplace();

    /**
     * 秒出优化：更改切房间时，loading遮罩的隐藏时机
     */
    @SettingOption(
            key = "live_loading_mask_disappear_opt",
            desc = "秒出优化：更改切房间时，loading遮罩的隐藏时机",
            owner = "dev10",
            defaultInt = 0,
            isSticky = true
    )
    int getLoadingMaskDisappearOpt();

    /**
     * 主播端低码率上传视频包大小1
     */
    @SettingOption(
            key = "low_bitrate_video_packet_size1",
            desc = "主播端低码率上传视频包大小1",
            owner = "dev39"
    )
    int getLowBitrateVideoPacketSize1();

    /**
     * 主播端低码率上传视频包大小2
     */
    @SettingOption(
            key = "low_bitrate_video_packet_size2",
            desc = "主播端低码率上传视频包大小2",
            owner = "dev39"
    )
    int getLowBitrateVideoPacketSize2();

    /**
     * Int stored under "max_sensitive_alerts_per_p", with a declared default of 4 and no sticky
     * flag. The description holds only a label, so the meaning of the value comes from the getter
     * name and key alone. The declaration does not constrain the range. A stored 0 or a negative
     * number is returned as is, and any caller treating this as a cap must handle those values
     * itself.
     */
    @SettingOption(
            key = "max_sensitive_alerts_per_p",
            desc = "#67953",
            owner = "dev50",
            defaultInt = 4
    )
    int getMaxSensitiveAlerts();

    /**
     * MediaFetcher长链接linkd重连自动拉取时间间隔
     */
    @SettingOption(
            key = "media_fetcher_linkd_update_interval",
            desc = "MediaFetcher长链接linkd重连自动拉取时间间隔",
            owner = "dev40",
            defaultInt = 60000
    )
    int getMediaFetcherLinkdUpdateInterval();

    /**
     * 贴吧短视频导入模块mediareader一些控制开关
     */
    @SettingOption(
            key = "mediareader_config_android",
            desc = "贴吧短视频导入模块mediareader一些控制开关",
            owner = "dev21",
            defaultInt = 0)
    int getMediaReaderConfig();

    /**
     * 主播多人房小窗 0关闭 1开启
     */
    @SettingOption(
            key = "multi_room_host_minimize_enabled",
            desc = "主播多人房小窗，0关闭 1开启",
            owner = "dev20",
            defaultInt = 1
    )
    int getMultiFloatWindowSwitch();

    /**
     * NERV传输通道配置
     */
    @SettingOption(
            key = "chan_spec_conf",
            desc = "NERV传输通道配置",
            owner = "dev51",
            defaultString = "2:1-1-1-1-0|3:1-1-1-1-0|4:1-1-1-0-0|1:1-1-1-1-0"
                    + "|9:1-1-1-1-0|5:1-1-1-0-0"
    )
    String getNervChanSpecConf();

    /**
     * Nerv下载传输默认ab参数
     */
    @SettingOption(
            key = "nerv_quic_down_conf",
            desc = "NERV下载传输默认ab参数",
            owner = "dev52",
            defaultString = "6,1,0|0|0|0|0|0|2|0|1,1007|8804682956801" +
                    "|8598524526592|8658654068765|8847766847488|8662949036039|8740258447362|8808977924097|72070478939815937" +
                    "|72061936249864288")
    String getNervDownloadConfig();

    /**
     * nerv线程池配置
     */
    @SettingOption(
            key = "nerv_executor_config",
            desc = "nerv线程池配置参数 0:旧配置(5 fixed线程), 1:10可回收线程, 2:5可回收线程, 3:5fixed bg线程",
            owner = "dev35",
            defaultInt = 0
    )
    int getNervExecutorConfig();

    /**
     * server 长连 M3u8
     */
    @SettingOption(
            key = "nerv_server_continuous_down_v2",
            desc = "nerv server continuous down(m3u8)",
            owner = "dev51",
            defaultString = "3"
    )
    String getNervServerContinuousDownV2();

    /**
     * String stored under "stream_close_wait_fix", with a declared default of "1". It holds a
     * digit but is typed as String, so a caller testing it as a flag compares text, for example
     * "1".equals(value), or parses it. A stored value that is not a number reaches such a parse
     * unchanged. It sits with getNervServerContinuousDownV2, a String defaulting to "3", and the
     * other nerv options, but each is read from its own key.
     */
    @SettingOption(
            key = "stream_close_wait_fix",
            desc = "nerv stream close wait fix",
            owner = "dev51",
            defaultString = "1"
    )
    String getNervStreamCloseWaitFix();

    /**
     * NERV上传传输默认ab参数
     */
    @SettingOption(
            key = "nerv_quic_up_conf",
            desc = "NERV上传传输默认ab参数",
            owner = "dev52",
            defaultString = "6,0,0,2000|8727373545474|8731720942568|"
                    + "8658654068743,1380074062,827540034,826757188,"
                    + "843534404,827474498,1297236294,1396855884")
    String getNervUploadConfig();

    /**
     * 网络状态获取刷新频率，单位分钟
     */
    @SettingOption(
            key = "ipc_network_refresh_frequency",
            desc = "网络状态获取刷新频率 单位:分钟",
            owner = "dev02",
            defaultInt = 10
    )
    int getNetWorkRefreshFrequency();

    /**
     * titan客户端ip信息统计附带额外信息的eventid配置
     */
    @SettingOption(
            key = "key_network_client_info_white_list",
            desc = "titan客户端ip信息统计附带额外信息eventid配置",
            owner = "dev27",
            defaultString = "[\"050101999\",\"050101130\",\"010106001\",\"0103002\",\"011201001\",\"050102223\"]"
    )
    String getNetworkClientInfoEventIdWhiteList();

    /**
     * 新的相机数据前处理管线配置
     */
    @SettingOption(
            key = "gpu_preprocess_config",
            desc = "新的相机数据前处理管线",
            owner = "dev53",
            defaultString = ""
    )
    String getNewPreprocessConfig();

    /**
     * 新的相机数据前处理管线
     */
    @SettingOption(
            key = "newpreprocess",
            desc = "新的相机数据前处理管线",
            owner = "dev54",
            defaultBoolean = false
    )
    boolean getNewPreprocessEnable();

    /**
     * Nimbus配置
     */
    @SettingOption(
            key = "nimbus_setting",
            desc = "Nimbus配置",
            owner = "dev55",
            defaultString = ""
    )
    String getNimbusConfig();

    /**
     * Boolean stored under "old_beauty_gpu_smooth", with a declared default of false. Its
     * description says the old beauty path uses GPU skin smoothing. Several nearby options cover
     * camera preprocessing, all under separate keys: getOldBeautyNewPipelineEnable
     * ("old_beauty_new_pipeline", default false), getNewPreprocessEnable ("newpreprocess", default
     * false) and getNewPreprocessConfig (empty default). Any combination of these can be stored,
     * and none of these declarations makes one depend on another. The option is not sticky.
     */
    @SettingOption(
            key = "old_beauty_gpu_smooth",
            desc = "旧美颜走GPU磨皮",
            owner = "dev56",
            defaultBoolean = false
    )
    boolean getOldBeautyGpuSmoothEnable();

    /**
     * 旧美颜走新前处理链路
     */
    @SettingOption(
            key = "old_beauty_new_pipeline",
            desc = "旧美颜机器走前处理新链路",
            owner = "dev38",
            defaultBoolean = false
    )
    boolean getOldBeautyNewPipelineEnable();

    /**
     * 团战pk布局优化
     */
    @SettingOption(
            key = "team_pk_layout_andr",
            desc = "团战PK布局优化",
            owner = "dev57",
            defaultString = "0"
    )
    String getOptTeamPkLayout();

    /**
     * android手游硬编v3配置
     */
    @SettingOption(
            key = "pg_hw_encode_config_v3",
            desc = "android手游硬编配置v3",
            owner = "dev23",
            defaultString = ""
    )
    String getPgV3HwCodecConfig();

    /**
     * android手游支持30fps
     */
    @SettingOption(
            key = "pg_framerate_enhancement_config",
            desc = "android手游支持30fps",
            owner = "dev23",
            defaultString = ""
    )
    String getPhoneGameFramerateEnhanceMentConfig();

    /**
     * 安卓手游档位设置开关
     */
    @SettingOption(
            key = "phone_game_preset_optimazation",
            desc = "安卓手游档位设置",
            owner = "dev23")
    String getPhoneGamePresetConfig();


    /**
     * 安卓手游软编高清探测
     */
    @SettingOption(
            key = "pg_swhd_probe_config",
            desc = "安卓手游软编高清探测",
            owner = "dev23")
    String getPhoneGameSwHdProbeConfig();

    /**
     * pk码表优化
     */
    @SettingOption(
            key = "pk_live_code_table",
            desc = "pk码表优化",
            owner = "dev36"
    )
    String getPkLiveCodeTable();

    /**
     * 是否使用 JPG 格式替换 PNG 格式
     * true - 使用 JPG 格式替换 PNG 格式
     * false - 不替换, 继续使用 PNG 格式
     */
    @SettingOption(
            key = "png_to_jpg_switch",
            desc = "是否启用用JPG格式替换PNG格式的逻辑",
            owner = "dev09",
            defaultBoolean = false
    )
    boolean getPngToJpgSwitch();

    /**
     * 隐私协议弹窗适用的国家范围控制
     */
    @SettingOption(
            key = "tos_country",
            desc = "隐私协议弹窗适用的国家范围配置",
            owner = "dev18"
    )
    String getPrivacyCountryConfig();

    /**
     * 统计协议没有回调的情况
     */
    @SettingOption(
            key = "proto_stat_debug_no_callback",
            desc = "统计协议没有回调的情况（5分钟）",
            owner = "dev28",
            defaultString = ""
    )
    String getProtoStatDebugNoCallback();


    /**
     * 协议优化(tunnel通道)json配置
     * strategy 0：默认，1：tunnel通道，2：tunnel通道+双路上行
     * uris:目标协议数组
     */
    @SettingOption(
            key = "proto_tunnel_config",
            desc = "协议优化(tunnel通道)json配置，strategy 0：默认，1：tunnel通道，2：tunnel通道+双路上行; uirs:目标协议数组",
            owner = "dev35",
            defaultString = ""
    )
    String getProtoTunnelConfig();

    /**
     * 真人认证模块头像认证服务器地址
     */
    @SettingOption(
            key = "real_verify_url",
            desc = "真人认证模块头像认证服务器地址",
            owner = "dev37",
            defaultString = "https://verify.primary.example/api/content/real-verify-auto-deploy/real_verify"
    )
    String getRealVerifyUrl();

    /**
     * sp hook 是否使用 v2 版本
     */
    @SettingOption(
            key = "key_sp_hook_v2_config",
            desc = "sp hook 是否使用v2版本",
            owner = "dev24",
            defaultInt = 0)
    int getSPHookV2Config();

    /**
     * setting 配置定时拉取的时间间隔，单位分钟
     */
    @SettingOption(
            key = "setting_config_update_interval",
            desc = "setting 配置定时拉取的时间间隔，单位分钟",
            owner = "dev18",
            defaultInt = 15
    )
    int getSettingUpdateInterval();

    /**
     * 启动Splash页静态图片动图等展示优先级
     */
    @SettingOption(
            key = "startup_splash_priority",
            desc = "启动Splash页静态图片动图等展示优先级",
            owner = "dev67",
            defaultInt = 11
    )
    int getSplashPriority();

    /**
     * SDK Gap 定位
     */
    @SettingOption(
            key = "stats_gap_config",
            desc = "统计 SDK Gap 定位配置, 0: 默认全开，并且缓存刷新间隔为 15min; 十位数值: 1: 只开启日活高优, 2: 只开启日活先发再存, 3: 全开; 个位数值: 1-9: 缓存刷新间隔 1min - 9min, 0: 缓存刷新间隔 15min",
            owner = "dev58",
            defaultInt = 0
    )
    int getStatsGapConfig();

    /**
     * 是否开启Service代理
     */
    @SettingOption(
            key = "is_service_proxy_open_v001",
            owner = "dev06",
            desc = "是否开启Service代理的开关",
            defaultBoolean = false
    )
    boolean isServiceProxyOpen();

    /**
     * 存储相关监控
     */
    @SettingOption(
            key = "apm_storage_usage_config",
            desc = "存储统计监控",
            owner = "dev24",
            defaultString = ""
    )
    String getStorageUsageConfig();

    /**
     * 低端设备优化开关
     */
    @SettingOption(
            key = "super_low_end_device_opt",
            desc = "是否启用超低端设备优化",
            owner = "dev10",
            defaultBoolean = true
    )
    boolean getSuperLowEndDeviceOptEnable();

    /**
     * 软编高清探测逻辑
     */
    @SettingOption(
            key = "swhd_probe_key",
            desc = "软编高清探测逻辑",
            owner = "dev23"
    )
    String getSwHdConfigConfig();

    /**
     * 软编高清优化
     */
    @SettingOption(
            key = "sw_hd_encode",
            desc = "软编高清优化",
            owner = "dev36"
    )
    String getSwHdEncodeConfig();

    /**
     * Realme Android 13 内存泄漏修复机型
     */
    @SettingOption(
            key = "realme_3finger_config",
            desc = "Realme Android13内存泄漏修复机型",
            owner = "dev59",
            defaultString = "RMX3501,"
                    + "RMX3511,"
                    + "RMX3624,"
                    + "RMX3760,"
                    + "RMX3762,"
                    + "RMX3765,"
                    + "RMX3830,"
                    + "RMX3834,"
                    + "RMX3761,"
                    + "RMX3516"
    )
    String getThreeFingerObserverConfig();

    /**
     * 全局anr定时移除Broadcast/Service
     */
    @SettingOption(
            key = "timer_anr_protector_config",
            desc = "anr定时移除Broadcast/Service配置",
            isSticky = true,
            owner = "dev40",
            defaultString = ""
    )
    String getTimerAnrProtectorConfig();

    /**
     * titan事件050101068统计采样率，百分比
     */
    @SettingOption(
            key = "titan_close_user_stat_sampling_rate",
            desc = "titan事件050101068统计采样率，百分比",
            owner = "dev29",
            defaultInt = 1
    )
    int getTitanCloseUserStatSamplingRate();

    /**
     * dnsx试验配置
     */
    @SettingOption(
            key = "titan_dnsx_config",
            desc = "dnsx试验配置",
            owner = "dev60",
            defaultString = ""
    )
    String getTitanDnsxConfig();

    /**
     * titan统计event_id
     */
    @SettingOption(
            key = "TITAN_STAT_EVENT_ID",
            desc = "Titan统计event_id",
            owner = "dev28",
            defaultString = ""
    )
    String getTitanStatEventID();

    /**
     * Titan统计上报系数
     */
    @SettingOption(
            key = "TITAN_STAT_REPORT_GAP_FACTOR",
            desc = "Titan统计上报系数",
            owner = "dev28",
            defaultString = "12"
    )
    String getTitanStatReportGapFactor();

    /**
     * 传音设备优化策略开关
     */
    @SettingOption(
            key = "transsion_opt_enable",
            desc = "传音设备优化策略开关",
            defaultBoolean = true,
            owner = "dev18"
    )
    boolean getTranssionOptSwitch();

    /**
     * 传音 push 接入实验
     */
    @SettingOption(
            key = "transsion_push_sdk_config",
            desc = "传音push接入实验",
            defaultInt = 0,
            owner = "dev44"
    )
    int getTranssionPushSdkConfig();

    /**
     * 日志上传sdk接入
     */
    @SettingOption(
            key = "android_upload_file_sdk_config",
            desc = "日志上传sdk接入实验",
            defaultInt = 1,
            owner = "dev44"
    )
    int getUploadFileSdkConfig();

    /**
     * web安全jsbridge
     */
    @SettingOption(
            key = "web_security_jsbridge",
            desc = "web安全jsbridge",
            defaultBoolean = true,
            owner = "dev14"
    )
    boolean getUseSecurityJsBridge();

    /**
     * 贴吧短视频编码crf调整实验
     */
    @SettingOption(
            key = "vpsdk_android_encode_opt",
            desc = "贴吧短视频编码crf调整实验",
            owner = "dev21",
            defaultInt = 0)
    int getVideoEncodeCrfConfig();

    /**
     * Vpsdk日志级别
     */
    @SettingOption(
            key = "vpsdk_loglevel",
            desc = "VPSDK日志等级",
            owner = "dev62",
            defaultInt = 0
    )
    int getVpsdkLogLevel();

    /**
     * 弱端机配置
     */
    @SettingOption(
            key = "weak_device_config",
            desc = "json对象",
            owner = "dev25",
            defaultString = ""
    )
    String getWeakDeviceConfig();

    /**
     * 0:默认关闭，1:实验新配置
     */
    @SettingOption(
            key = "weak_device_fresco_config",
            desc = "0:默认关闭，1:实验新配置",
            owner = "dev35",
            defaultInt = 0)
    int getWeakDeviceFrescoConfig();

    /**
     * 低端机型判断条件 0: 保持原有DeviceUtil.isWeakDevices , 1: 使用PerformanceHelper#LowMemofry Level
     */
    @SettingOption(
            key = "android_weak_device_judge_condition",
            desc = "低端机型判断条件，0: 保持原有DeviceUtil.isWeakDevices, 1: 使用PerformanceHelper#LowMemofry Level",
            owner = "dev61",
            defaultInt = 1)
    int getWeakDeviceJudgeCondition();


    /**
     * webview web-app配置
     */
    @SettingOption(
            key = "key_web_app_setting",
            desc = "webview web-app",
            owner = "dev41",
            defaultString = ""
    )
    String getWebAppConfig();

    /**
     * 预加载配置(闪屏可用/网络代理)
     */
    @SettingOption(
            key = "key_web_cache_opt_setting",
            desc = "webview 预加载(闪屏可用/网络代理)",
            owner = "dev41",
            defaultString = ""
    )
    String getWebCacheOptSetting();

    /**
     * 网页域名黑名单
     */
    @SettingOption(
            key = "domain_black_list",
            desc = "网页域名黑名单",
            owner = "dev14"
    )
    String getWebDomainBlackList();

    /**
     * html缓存可用性增强特性config
     */
    @SettingOption(
            key = "key_web_app_html_setting",
            desc = "html缓存可用性增强特性config",
            owner = "dev41",
            defaultString = ""
    )
    String getWebFastHtmlConfig();

    /**
     * 通用的采样统计开关
     */
    @SettingOption(
            key = "key_web_profile_enabled",
            desc = "通用-采样统计（webapp的缓存相关采样/JS调用性能采样/013部分事件采样）",
            owner = "dev41",
            defaultBoolean = false
    )
    boolean getWebProfileEnabled();

    /**
     * webview默认videoposter空指针崩溃保护
     */
    @SettingOption(
            key = "webview_video_poster_crash_safe",
            desc = "webview默认videoposter空指针崩溃保护 0 默认关闭, 1 开启",
            owner = "dev14",
            defaultInt = 0
    )
    int getWebViewPosterCrashSafe();

    /**
     * 低端机识适配内存优化
     */
    @SettingOption(
            key = "p1_weak_device_adapt_config",
            desc = "低端机识适配内存优化 int 0:默认关闭  1:开启",
            owner = "dev63",
            defaultInt = 0
    )
    int getWeekDeviceAdaptConfig();

    /**
     * 启动优化中具体每个任务的启动方式
     */
    @SettingOption(
            key = "startup_work_keys_launch_strategy",
            desc = "具体每个任务的启动方式",
            owner = "dev07",
            defaultString = "{}"
    )
    String getWorkManagerKeysLaunchStrategy();

    /**
     * WorkManager相关任务的启动方式
     */
    @SettingOption(
            key = "startup_work_launch_strategy",
            desc = "work manager启动方式",
            owner = "dev07",
            defaultString = "0"
    )
    String getWorkManagerLaunchStrategy();

    /**
     * workmanager 任务失败后的重试次数
     */
    @SettingOption(
            key = "startup_work_retry_count",
            desc = "workmanager 失败重试的次数",
            owner = "dev07",
            defaultInt = -1
    )
    int getWorkManagerRetryCount();

    /**
     * 礼物爆屏自适应解码等级控制
     */
    @SettingOption(
            key = "gift_blast_adaptive_decode_level",
            desc = "礼物爆屏自适应解码等级控制",
            owner = "dev67",
            defaultInt = 0
    )
    int giftBlastAdaptiveDecodeLevel();

    /**
     * html注入统计开关
     */
    @SettingOption(
            key = "web_enable_statistic_inject",
            desc = "html注入统计开关",
            owner = "dev41",
            defaultBoolean = true
    )
    boolean htmlInjectEnabled();

    /**
     * im消息体重构
     */
    @SettingOption(
            key = "im_struct_refactor",
            desc = "im消息体重构",
            owner = "dev01",
            isSticky = true,
            defaultBoolean = false
    )
    boolean imStructRefactor();

    /**
     * 图片压缩参数比例
     */
    @SettingOption(
            key = "compress_image_scale",
            desc = "图片压缩参数比例",
            defaultInt = 2,
            owner = "dev01"
    )
    int imageCompressScale();

    /**
     * Boolean stored under "impeach_room_data_preload", with a declared default of true and
     * isSticky set. It has the same description text as blockAndReportSwitch, reportSwitch and
     * switchCloseFloatWindow, which share the same default and sticky flag. By its key it governs
     * preloading of impeach room data. Since each of the four has its own key, turning this one
     * off leaves the other three at their stored or default true values.
     */
    @SettingOption(
            key = "impeach_room_data_preload",
            desc = "74039&74043",
            owner = "dev04",
            defaultBoolean = true,
            isSticky = true
    )
    boolean impeachDataPreload();

    /**
     * 是否兼容适配Android12退后台横竖屏错误问题
     */
    @SettingOption(
            key = "is_compat_orientation_error_on_android12",
            desc = "是否兼容适配Android12退后台横竖屏错误问题，默认打开",
            owner = "dev13",
            isSticky = true,
            defaultBoolean = true)
    boolean isCompatOrientationErrorOnAndroid12();

    /**
     * 闲时下载重试是否判断如果忙时则不重试
     */
    @SettingOption(
            key = "isDownloadRetryCheckBusy",
            desc = "闲时下载重试是否判断如果忙时则不重试",
            owner = "dev14",
            defaultBoolean = false
    )
    boolean isDownloadRetryCheckBusy();

    /**
     * 是否启用hls
     */
    @SettingOption(
            key = "isEnableMediaHls",
            desc = "是否启用hls",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true)
    boolean isEnableMediaHls();

    /**
     * 折叠屏优化是否开启
     */
    @SettingOption(
            key = "isFoldableDeviceAdaptationEnabled",
            desc = "折叠屏优化是否开启",
            owner = "dev10",
            defaultBoolean = true)
    boolean isFoldableDeviceAdaptationEnabled();

    /**
     * 是否启用对话样式的 IM 通知
     */
    @SettingOption(
            key = "im_conversation_style",
            desc = "是否启用对话样式的 IM 通知",
            owner = "dev09",
            defaultBoolean = false)
    boolean isIMConversationStyleEnabled();

    /**
     * 是否启用直播间事件分发优化策略二期
     */
    @SettingOption(
            key = "live_event_opt_enable_v2",
            desc = "是否启用直播间事件分发优化策略二期",
            owner = "dev13",
            defaultBoolean = true
    )
    boolean isLiveEventOptEnableV2();

    /**
     * 是否url支持nerv下载
     */
    @SettingOption(
            key = "isNervDownSupport",
            desc = "是否url支持nerv下载",
            owner = "dev14",
            defaultBoolean = true
    )
    boolean isNervDownSupport();

    /**
     * 是否开启权限缓存
     */
    @SettingOption(
            key = "is_permission_cache_open",
            desc = "是否开启权限缓存",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean isPermissionCacheOpen();

    /**
     * 当存在一个activity时，配置拉取workmanager方案
     */
    @SettingOption(
            key = "startup_work_manager_activity",
            desc = "当存在一个activity时，配置拉取workmanager方案",
            owner = "dev07",
            defaultBoolean = false
    )
    boolean isStartUpWorkManagerVisible();

    /**
     * 滚动时是否暂停图片加载
     */
    @SettingOption(
            key = "is_stop_load_image_scroll_opt",
            desc = "是否暂停图片加载当滚动时（配合低端设备使用）",
            owner = "dev64",
            defaultBoolean = true
    )
    boolean isStopLoadImageScrollOptEnable();

    /**
     * vm saver 释放虚拟内存前进行二次检查
     */
    @SettingOption(
            key = "vm_saver_double_check",
            desc = "vm saver 释放虚拟内存前进行二次检查",
            owner = "dev24",
            defaultBoolean = false
    )
    boolean isVMSaverDoubleCheckEnabled();

    /**
     * vm saver 是否使用bytehook
     */
    @SettingOption(
            key = "vm_saver_bytehook_enabled",
            desc = "vm saver 是否使用bytehook",
            owner = "dev24",
            defaultBoolean = false
    )
    boolean isVMSaverBytehookEnabled();

    /**
     * vm saver 引入patrons v2
     */
    @SettingOption(
            key = "vm_saver_patrons_v2",
            desc = "vm saver 引入patrons v2",
            owner = "dev65",
            defaultBoolean = false
    )
    boolean isVMSaverPatronsV2Enabled();

    /**
     * vm saver 引入patrons beta
     */
    @SettingOption(
            key = "vm_saver_patrons_beta",
            desc = "vm saver 引入patrons For beta",
            owner = "dev65",
            defaultBoolean = false
    )
    boolean isVMSaverPatronsBetaEnabled();

    /**
     * vm saver webview优化
     */
    @SettingOption(
            key = "vm_saver_webview_opt",
            desc = "vm saver 释放webview预留区域",
            owner = "dev65",
            defaultBoolean = false
    )
    boolean isVMSaverWebviewOptEnabled();

    /**
     * webapp在移动模式下的省流策略
     */
    @SettingOption(
            key = "key_webapp_mobile_net_delay",
            desc = "webapp在移动模式下的省流策略",
            owner = "dev41",
            defaultBoolean = false
    )
    boolean isWebAppMobileNetDelay();

    /**
     * jsBridge中是否返回5g网络
     */
    @SettingOption(
            key = "js_network_return_5g",
            desc = "js方法setNetworkStatusHandler是否返回5G网络",
            owner = "dev14",
            defaultBoolean = true,
            isSticky = true
    )
    boolean jsNetworkReturn5g();

    /**
     * Lbs Match参数配置
     */
    @SettingOption(
            key = "lbs_match_config",
            desc = "#70762 Lbs Match参数配置",
            owner = "dev40",
            defaultString = ""
    )
    String lbsMatchConfig();

    /**
     * 挂机处罚提示-国家开关
     */
    @SettingOption(
            key = "live_hang_up_country",
            desc = "#83676 挂机处罚提示-国家开关",
            owner = "dev66",
            defaultBoolean = false,
            isSticky = true
    )
    boolean liveHangUpCountry();

    /**
     * 滑切、房型切换等触发按需加载的延时，单位ms
     */
    @SettingOption(
            key = "load_biz_module_on_demand_delay",
            desc = "滑切、房型切换等触发按需加载延时ms",
            owner = "dev13",
            defaultInt = 0
    )
    int loadBizModuleOnDemandDelay();

    /**
     * 按需加载业务模块，包括SessionModel、Component
     */
    @SettingOption(
            key = "load_live_biz_module_on_demand",
            desc = "按需加载业务模块，包括SessionModel、Component",
            owner = "dev13",
            defaultBoolean = true
    )
    boolean loadLiveBizModuleOnDemand();

    /**
     * 哪些so加载耗时统计上报，默认是都不报
     */
    @SettingOption(
            key = "load_so_cost_report",
            desc = "哪些so加载耗时统计上报，默认是都不报",
            owner = "dev34",
            defaultString = ""
    )
    String loadSoCostReport();

    /**
     * 定位信息上报采样率
     */
    @SettingOption(
            key = "location_point_sampling_rate",
            desc = "定位信息采样率，百分比",
            owner = "dev06",
            defaultInt = 5
    )
    int locationPointSamplingRate();

    /**
     * 是否根据性能参数启用超低端设备优化
     */
    @SettingOption(
            key = "low_device_by_cpu_ram",
            desc = "是否启用超低端设备优化:根据性能参数",
            owner = "dev05",
            defaultBoolean = false
    )
    boolean lowDeviceEnableByCpuRam();

    /**
     * low_device_opt_v6
     */
    @SettingOption(
            key = "low_device_opt_v6",
            desc = "是否启用超低端设备优化v6",
            owner = "dev05",
            defaultBoolean = false
    )
    boolean lowDeviceOptV6Enable();

    /**
     * 低存储空间提醒配置
     */
    @SettingOption(
            key = "low_storage_volume_config",
            desc = "config to notify low storage volume ",
            owner = "dev05",
            defaultString = ""
    )
    String lowStorageNotifyConfig();

    /**
     * 打印媒体调用锁状态的日志
     */
    @SettingOption(
            key = "mediaLockLogEnable",
            desc = "打印媒体调用锁状态的日志",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true
    )
    boolean mediaLockLogEnable();

    /**
     * 媒体适配层耗时监控
     */
    @SettingOption(
            key = "mediaWrapperProfilingEnable",
            desc = "媒体适配层耗时监控",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true)
    boolean mediaWrapperProfilingEnable();

    /**
     * 多人房麦位布局加载刷新耗时优化
     */
    @SettingOption(
            key = "multi_mic_layout_load_refresh_opt_v2",
            desc = "多人房麦位布局加载刷新耗时优化",
            owner = "dev13",
            defaultBoolean = true
    )
    boolean multiMicLayoutLoadRefreshOpt();

    /**
     * Boolean stored under "multi_room_layout_first_frame_too_fast_fix", with a declared default
     * of true and isSticky set. Its description is about leftover frames in a frame layout when
     * video in a multi-person room appears too quickly. multiMicLayoutLoadRefreshOpt, under
     * "multi_mic_layout_load_refresh_opt_v2", also concerns multi-person room layout and also
     * defaults to true, but it is not sticky. The two keys are set independently.
     */
    @SettingOption(
            key = "multi_room_layout_first_frame_too_fast_fix",
            desc = "优化多人房出视频过快导致framelayout画面残留问题",
            owner = "dev10",
            defaultBoolean = true,
            isSticky = true
    )
    boolean multiRoomLayoutFirstFrameTooFastFix();

    /**
     * coffee match首次引导是否显示关闭按钮
     */
    @SettingOption(
            key = "need_show_close_for_coffee_match",
            desc = "coffee match首次引导是否可以显示关闭按钮",
            owner = "dev16",
            defaultBoolean = false
    )
    boolean needShowCloseForCoffeeMatch();

    /**
     * Int rather than boolean, stored under "new_user_live_opt", with a declared default of 0. Its
     * description calls it an experiment switch for the live experience of newly registered users.
     * Because it is an int, more than two states can be stored. What each non-zero value selects
     * is not defined in this interface, so only 0 has a stated meaning here, and only as the
     * default. The option is not sticky.
     */
    @SettingOption(
            key = "new_user_live_opt",
            desc = "#56335新注册用户直播体验优化-实验开关",
            owner = "dev12",
            defaultInt = 0
    )
    int newUserLiveOptimize();

    /**
     * okhttp监控子线程执行
     */
    @SettingOption(
            key = "okHttp_moniter_exp",
            desc = "okhttp监控子线程执行",
            isSticky = true,
            owner = "dev08",
            defaultBoolean = false
    )
    boolean okHttpMoniterExp();

    /**
     * Play Integrity API
     */
    @SettingOption(
            key = "open_play_integrity_report",
            desc = "59132 Play Integrity API",
            owner = "dev01",
            isSticky = true,
            defaultBoolean = true
    )
    boolean openPlayIntegrity();

    /**
     * 优化清屏页、信息页切换时公屏等刷新
     */
    @SettingOption(
            key = "opt_chat_panel",
            desc = "清屏页、信息页切换时优化公屏等刷新",
            owner = "dev05",
            defaultBoolean = true
    )
    boolean optChatPanelEnable();

    /**
     * 持久化拉黑用户数据过滤房间列表
     */
    @SettingOption(
            key = "persistence_black_data_for_room",
            owner = "dev01",
            desc = "持久化拉黑用户数据过滤房间列表",
            defaultBoolean = true,
            isSticky = true
    )
    boolean persistenceBlackData();

    /**
     * Boolean read by privacyEncrptySwitch but stored under "phone_encrpty_switch". The
     * description is an English phrase close to the key. The declared default is true and there is
     * no sticky flag. The getter name and key name different subjects, so the key string, not the
     * method name, must be used when setting it. It is separate from webDataProcessEncrpty, under
     * "encrpty_open", which also defaults to true but is sticky. Switching one leaves the other
     * unchanged.
     */
    @SettingOption(
            key = "phone_encrpty_switch",
            desc = "phone encpty switch",
            owner = "dev01",
            defaultBoolean = true
    )
    boolean privacyEncrptySwitch();

    /**
     * 公屏昵称隐藏类型白名单
     */
    @SettingOption(
            key = "punish_nickname_public_message_type_list",
            owner = "dev15",
            desc = "公屏昵称隐藏类型白名单",
            defaultString = "[1, 34, 109, 118, 119, 2, 8, 3, 20, 10, 7, 25, 6]",
            isSticky = true
    )
    String pubishNickNameTypeList();

    /**
     * PUSH减量策略和点击优化
     */
    @SettingOption(
            key = "push_des_count_function_open",
            desc = "66166&66198 PUSH减量策略和点击优化",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean pushDesCountFunctionOpen();

    /**
     * 是否使用新的Push UI样式
     */
    @SettingOption(
            key = "online_push_type_151_new_ui",
            desc = "是否使用新的Push UI样式",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean pushNewUIInAppMsgType151();

    /**
     * 应用内消息样式优化
     */
    @SettingOption(
            key = "online_push_type_19_new_ui",
            desc = "是否使用新的Push UI样式",
            owner = "dev06",
            defaultBoolean = false
    )

    boolean pushNewUIInAppMsgType19();

    /**
     * 84弹窗UI 改动
     */
    @SettingOption(
            key = "online_push_type_84_new_ui",
            desc = "是否使用新的Push UI样式",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean pushNewUIInAppMsgType84();

    /**
     * push 减量策略和点击优化-III
     */
    @SettingOption(
            key = "push_resend_new_switch",
            desc = "68628 push 减量策略和点击优化-III",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean pushReSendNewSwitch();

    /**
     * 移除无用的fakeUri上报，减少ipc消耗
     */
    @SettingOption(
            key = "remove_fake_uri",
            desc = "移除无用的fakeUri上报，减少ipc消耗",
            owner = "dev18",
            isSticky = true,
            defaultBoolean = true
    )
    boolean removeUnusedFakeUri();

    /**
     * Boolean stored under "report_switch", with a declared default of true and isSticky set. It
     * is one of four options with identical description text, along with blockAndReportSwitch,
     * impeachDataPreload and switchCloseFloatWindow. It is distinct from blockAndReportSwitch,
     * whose key is "block_and_report_switch". Turning this key off does not affect that one, so
     * both may need writing if both behaviours are meant to change.
     */
    @SettingOption(
            key = "report_switch",
            desc = "74039&74043",
            owner = "dev04",
            defaultBoolean = true,
            isSticky = true
    )
    boolean reportSwitch();

    /**
     * 房间列表重构
     */
    @SettingOption(
            key = "config_roomlist_refactor",
            desc = "房间列表重构",
            owner = "dev02",
            defaultBoolean = true
    )
    boolean roomListRefactorOpen();

    /**
     * 收敛房间推荐入口
     */
    @SettingOption(
            key = "room_recommend_key_astringe",
            desc = "收敛房间推荐入口",
            owner = "dev01",
            defaultBoolean = true
    )
    boolean roomRecommendKeyAstringe();

    /**
     * 滑动fps监控
     */
    @SettingOption(
            key = "scroll_fps_monitor_config",
            desc = "滑动fps监控",
            owner = "dev05",
            defaultInt = 0
    )
    int scrollFpsMonitorConfig();

    /**
     * 爆屏包裹(type=1,3,18,20)是否支持批量赠送
     */
    @SettingOption(
            key = "send_blast_parcel_batch",
            desc = "爆屏包裹(type=1,3,18,20)是否能否批量赠送",
            owner = "dev08",
            defaultBoolean = false,
            isSticky = true)
    boolean sendBlastParcelBatchEnabled();

    /**
     * ssl错误上报时间间隔
     */
    @SettingOption(
            key = "report_ssl_error_interval",
            desc = "ssl错误上报间隔时间",
            owner = "dev14",
            defaultLong = 30 * 1000L
    )
    long sslErrorReportInterval();

    /**
     * 是否开启优化实验
     */
    @SettingOption(
            key = "start_up_optimize_for_thread_count",
            desc = "是否开启优化实验",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean startUpOptimizeThreadCount();

    /**
     * 是否开启优化实验
     */
    @SettingOption(
            key = "start_up_optimize_v200",
            desc = "是否开启优化实验",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean startUpOptimizeV200();


    /**
     * 启动阶段定时任务的启动时间
     */
    @SettingOption(
            key = "startup_work_delay_time",
            desc = "启动阶段定时任务的启动时间",
            owner = "dev07",
            defaultInt = 5
    )
    int startUpWorkDelayTime();

    /**
     * Boolean stored under "switch_close_float_window", with a declared default of true and
     * isSticky set. It is the fourth option sharing its description text with
     * blockAndReportSwitch, impeachDataPreload and reportSwitch. Other float-window options are
     * declared under their own keys: delayShowExternalFloatWinForHuaweiDevice (a long, default 0),
     * fixFloatWinBackToLiveRoomError, fixFloatWinNotHandleRoomErrMediaLogin and
     * getMultiFloatWindowSwitch (an int, default 1). None of those is tied to this flag by the
     * declarations here.
     */
    @SettingOption(
            key = "switch_close_float_window",
            desc = "74039&74043",
            owner = "dev04",
            defaultBoolean = true,
            isSticky = true
    )
    boolean switchCloseFloatWindow();


    /**
     * 是否开启线程优化，值为公共线程的数量
     */
    @SettingOption(
            key = "open_thread_optimize_count",
            desc = "是否开启线程优化,公共线程的数量，0 关闭，2，3，4",
            owner = "dev06",
            defaultInt = 0
    )
    int threadOptimizeCount();


    /**
     * 去掉某些媒体sdk适配层的锁
     */
    @SettingOption(
            key = "tryRemoveMediaWrapperLock",
            desc = "去掉某些媒体sdk适配层的锁",
            owner = "dev10",
            defaultBoolean = false,
            isSticky = true
    )
    boolean tryRemoveMediaWrapperLock();

    /**
     * Applies new settings.
     *
     * @param settings new settings
     */
    @Override
    void updateSettings(SettingsUpdate settings);

    /**
     * 使用旧的方式拉取
     */
    @SettingOption(
            key = "location_fetch_mode_use_old",
            desc = "使用旧的方式拉取",
            owner = "dev06",
            defaultBoolean = false
    )
    boolean useOldLocationFetchMode();

    /**
     * 白名单协议是否使用真实国家码
     */
    @SettingOption(
            key = "use_real_country_code",
            desc = "白名单协议是否使用真实国家码",
            owner = "dev18",
            defaultBoolean = true
    )
    boolean useRealCountryCode();

    /**
     * webview sdk是否启用全匹配进行域名替换
     */
    @SettingOption(
            key = "strict_web_host_replace",
            desc = "webview sdk是否启用全匹配进行域名替换",
            owner = "dev18",
            defaultBoolean = true
    )
    boolean useStrictWebViewHostReplaceRule();

    /**
     * 分页用户拉取
     */
    @SettingOption(
            key = "user_page_fetch",
            desc = "分页用户拉取",
            owner = "dev01",
            defaultInt = 0
    )
    int userFetchByPage();

    /**
     * 修复更新用户信息时，value 为null 会导致更新失败的问题
     */
    @SettingOption(
            key = "user_update_fix",
            desc = "修复更新用户信息时，value 为null 会导致更新失败的问题",
            owner = "dev02",
            defaultBoolean = true,
            isSticky = true
    )
    boolean userInfoNullFix();

    /**
     * 用户拉取信息最大数量
     */
    @SettingOption(
            key = "user_query_max",
            desc = "用户拉取信息最大数量",
            defaultInt = 5 * 1000,
            owner = "dev01"
    )
    int userQueryMaxCount();

    /**
     * 钱包页新ui
     */
    @SettingOption(
            key = "wallet_new_ui",
            desc = "钱包页新ui，0未命中，1对照组，2实验组",
            owner = "dev14",
            defaultInt = 0
    )
    int walletNewUI();

    /**
     * 是否加密
     */
    @SettingOption(
            key = "encrpty_open",
            desc = "是否加密",
            owner = "dev01",
            defaultBoolean = true,
            isSticky = true
    )
    boolean webDataProcessEncrpty();

    /**
     * 加解密放到线程处理
     */
    @SettingOption(
            key = "encrpty_thread",
            desc = "加解密放到线程处理",
            owner = "dev01",
            defaultBoolean = true,
            isSticky = true
    )
    boolean webDataProcessInthread();

    /**
     * 域名白名单只校验当前url
     */
    @SettingOption(
            key = "web_white_list_judge_current_url",
            desc = "域名白名单只校验当前url",
            owner = "dev14",
            defaultBoolean = false
    )
    boolean whiteListOnlyJudgeCurrentUrl();

    /**
     * 线上xlog抽样统计
     */
    @SettingOption(
            key = "xlog_stat_config",
            desc = "线上xlog抽样统计",
            owner = "dev05",
            defaultString = ""
    )
    String xlogStatConfig();
}

/*
 * Exposes app-wide remote settings as typed getters by forwarding every call, including contains,
 * get and updateSettings, to one delegate that SettingsManager2.getSettings returns for the
 * RotyLiveAppConfigSettings interface. Each getter carries a SettingOption annotation with its
 * remote key, a typed default, a desc text, an owner and sometimes isSticky = true, but the getter
 * bodies never read those values themselves. The object keeps no copy of any value: each read goes
 * to the delegate, so a value changed through updateSettings shows up on the next getter call. On
 * first use of the object, the delegate is fetched first and the init block then sets
 * ZlibCompressUtil.initialized, in that order.
 */
package sg.dalvadex.live.abconfig

import sg.cymeza.voicechat.SettingOption
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.SettingsUpdate
import sg.cymeza.voicechat.ZlibCompressUtil

/**
 * Kotlin object, so the JVM builds one instance per class loader on the first reference to
 * RotyLiveSettings. Because it implements the interface, each abstract getter added there needs a
 * matching override with its own SettingOption here, or the object will not compile.
 */
object RotyLiveSettings : RotyLiveAppConfigSettings {

    /**
     * Assigned once during object initialization, before the init block runs, because Kotlin runs
     * property initializers and init blocks in source order. If getSettings throws here,
     * initialization of the object fails and the first access to RotyLiveSettings throws instead
     * of returning settings.
     */
    private val delegate: RotyLiveAppConfigSettings = SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java)

    /**
     * Runs after delegate is assigned, so the getSettings call above sees
     * ZlibCompressUtil.initialized with whatever value it held before this object was first
     * touched.
     */
    init {
        ZlibCompressUtil.initialized = true
    }

    /**
     * Boolean, default true, sticky. The key af_open_report has no word in common with the method
     * name, so search by the key when matching remote data to this getter.
     */
    @SettingOption(defaultBoolean = true, desc = "60075 \u5ba2\u6237\u7aef\u8865\u5145\u6765\u6e90\u4e0a\u62a5\uff08\u4e0e59300\u4e00\u540c\u6d4b\u8bd5\uff0c\u671f\u671bV5.35\u5e26\u51fa\uff09", isSticky = true, key = "af_open_report", owner = "tarnwell")
    override fun appOpenAttribution(): Boolean = delegate.appOpenAttribution()

    /**
     * Key image_private_get differs from the method name assetsPrivateEncrpty, so code or
     * dashboards that look up the raw key must use image_private_get.
     */
    @SettingOption(defaultBoolean = true, desc = "\u8d22\u5bcc\u503c\u56fe\u7247\u4e0b\u8f7d\u5f00\u5173", key = "image_private_get", owner = "orsolo")
    override fun assetsPrivateEncrpty(): Boolean = delegate.assetsPrivateEncrpty()

    /**
     * Boolean, default true, sticky; the key is the method name in snake_case.
     */
    @SettingOption(defaultBoolean = true, desc = "\u907f\u514d\u91cd\u7f6e\u5df2\u7ecf\u52a0\u8f7d\u597d\u7684\u6c1b\u56f4\u80cc\u666f", isSticky = true, key = "avoid_reset_surface_bg_if_ready", owner = "pembrook")
    override fun avoidResetSurfaceBgIfReady(): Boolean = delegate.avoidResetSurfaceBgIfReady()

    /**
     * Shares its exact desc text with impeachDataPreload, reportSwitch and switchCloseFloatWindow,
     * and all four default to true and are sticky, yet each has its own key and getter, so they
     * are separate entries.
     */
    @SettingOption(defaultBoolean = true, desc = "74039&74043", isSticky = true, key = "block_and_report_switch", owner = "quillan")
    override fun blockAndReportSwitch(): Boolean = delegate.blockAndReportSwitch()

    /**
     * One of the sticky options whose default is false; the key sdk_init_block puts the words in
     * the reverse order of blockSdkInit.
     */
    @SettingOption(defaultBoolean = false, desc = "\u7b2c\u4e09\u65b9sdk \u521d\u59cb\u5316\u963b\u65ad", isSticky = true, key = "sdk_init_block", owner = "tarnwell")
    override fun blockSdkInit(): Boolean = delegate.blockSdkInit()

    /**
     * Int, default 20, not sticky.
     */
    @SettingOption(defaultInt = 20, desc = "\u516c\u5c4f\u52a0\u8f7d\u9650\u6d41\u6570\u91cf", key = "chat_buffer_load_count", owner = "rovick")
    override fun chatBufferLoadCount(): Int = delegate.chatBufferLoadCount()

    /**
     * Boolean, default true, key client_check_hide_location.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5728\u672c\u5730\u6821\u9a8c\u9690\u85cf\u5b9a\u4f4d", key = "client_check_hide_location", owner = "selmar")
    override fun clientCheckHideLocation(): Boolean = delegate.clientCheckHideLocation()

    /**
     * The default is a JSON object with four fields whose numbers are quoted as strings: photowall
     * 1440 by 1440 and realmatch 1080 by 1620, the latter a 2:3 ratio since 1080 / 1620 = 0.667. A
     * reader that expects JSON numbers has to convert these strings. The key starts with digits,
     * unlike the other keys.
     */
    @SettingOption(defaultString = "{\"photowall_w\":\"1440\", \"photowall_h\":\"1440\", \"realmatch_w\":\"1080\", \"realmatch_h\":\"1620\"}", desc = "#75723 \u56fe\u7247\u4e0a\u4f20\u7684\u5206\u8fa8\u7387\u8c03\u6574", key = "75723_image_upload_resolution", owner = "thaddon")
    override fun clipImageConfig(): String = delegate.clipImageConfig()

    /**
     * Int, default 0; the desc gives the unit as ms, so the default asks for a minimum gap of 0 ms
     * between two clicks.
     */
    @SettingOption(defaultInt = 0, desc = "\u4e24\u6b21\u70b9\u51fbcombo\u9001\u793c\u7684\u6700\u77ed\u65f6\u95f4\u95f4\u9694(ms)", key = "combo_click_min_interval", owner = "ulvarn")
    override fun comboClickMinInterval(): Int = delegate.comboClickMinInterval()

    /**
     * Has no SettingOption, so it carries no default of its own; the answer for any key, known or
     * not, is whatever the delegate reports.
     */
    override fun contains(key: String): Boolean = delegate.contains(key)

    /**
     * Int, default 100, twenty times the default of locationPointSamplingRate, whose key also ends
     * in point_sampling_rate.
     */
    @SettingOption(defaultInt = 100, desc = "\u56fd\u5bb6\u7801\u91c7\u6837\u7387\uff0c\u767e\u5206\u6bd4", key = "country_code_point_sampling_rate", owner = "selmar")
    override fun countryCodePointSamplingRate(): Int = delegate.countryCodePointSamplingRate()

    /**
     * Boolean, default false; its key shares the deeplink_ prefix with
     * getDeepLinkDebounceInterval.
     */
    @SettingOption(defaultBoolean = false, desc = "DeepLink \u6d41\u7a0b\u662f\u5426\u62e6\u622a\u88ab\u5f53\u6210\u77ed\u94fe\u7684 OneLink/Slink", key = "deeplink_block_one_link", owner = "varrow")
    override fun deepLinkBlockOneLinkEnabled(): Boolean = delegate.deepLinkBlockOneLinkEnabled()

    /**
     * The key is exactly the method name in camelCase, unlike the snake_case keys of most
     * neighbours.
     */
    @SettingOption(defaultBoolean = true, desc = "sdk\u8fd8\u6ca1prepare\u597d\uff0c\u5c31\u89e6\u53d1\u8fdb\u623f\u5bfc\u81f4\u5361\u987f", isSticky = true, key = "deeplinkEnterRoomAfterSdkPrepared", owner = "wendril")
    override fun deeplinkEnterRoomAfterSdkPrepared(): Boolean = delegate.deeplinkEnterRoomAfterSdkPrepared()

    /**
     * Long, default 0L, sticky; the key is the method name itself.
     */
    @SettingOption(defaultLong = 0L, desc = "\u4fee\u590d\u534e\u4e3a\u8bbe\u5907\u9000\u540e\u53f0\u65e0\u6cd5\u663e\u793a\u5c0f\u7a97\u95ee\u9898", isSticky = true, key = "delayShowExternalFloatWinForHuaweiDevice", owner = "wendril")
    override fun delayShowExternalFloatWinForHuaweiDevice(): Long = delegate.delayShowExternalFloatWinForHuaweiDevice()

    /**
     * Boolean, default true, sticky; the desc names the Android adjustResize input mode, and the
     * key equals the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "\u76f4\u64ad\u95f4\u53d1\u8a00\u8f93\u5165\u6cd5\u7981\u7528adjustResize", isSticky = true, key = "disableRoomChatResizeInput", owner = "Yarrick")
    override fun disableRoomChatResizeInput(): Boolean = delegate.disableRoomChatResizeInput()

    /**
     * Boolean, default false, sticky; enableSensorOpt, with key enable_sensor_opt, also defaults
     * to false and is sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u7981\u6b62\u4f7f\u7528\u6447\u4e00\u6447", isSticky = true, key = "disable_shake_sensor", owner = "zorvane")
    override fun disableShakeSensor(): Boolean = delegate.disableShakeSensor()

    /**
     * Int, default 6, key distribute_event_num_per_loop.
     */
    @SettingOption(defaultInt = 6, desc = "\u4e8b\u4ef6\u5206\u53d1\u4f18\u5316,\u6bcf\u8f6e\u5206\u53d1\u4e8b\u4ef6\u6570\u91cf", key = "distribute_event_num_per_loop", owner = "abelton")
    override fun distributeEventNumPerLoop(): Int = delegate.distributeEventNumPerLoop()

    /**
     * Int, default 10; the key em_guide_seconds ends in seconds, like em_notify_seconds below,
     * which also defaults to 10.
     */
    @SettingOption(defaultInt = 10, desc = "eyematch\u901a\u8bdd\u754c\u9762\u663e\u793a\u5f15\u5bfc\u7684\u65f6\u95f4\uff0c\u5355\u4f4d\u79d2", key = "em_guide_seconds", owner = "rovick")
    override fun emGuideSeconds(): Int = delegate.emGuideSeconds()

    /**
     * Int, default 10, the same default as emGuideSeconds.
     */
    @SettingOption(defaultInt = 10, desc = "eyematch\u62a2\u5355\u5f39\u7a97\u663e\u793a\u65f6\u95f4\uff0c\u5355\u4f4d\u79d2", key = "em_notify_seconds", owner = "rovick")
    override fun emNotifySeconds(): Int = delegate.emNotifySeconds()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u9009\u62e9\u7167\u7247\u65f6\u68c0\u67e5uri\u5408\u6cd5\u6027", isSticky = true, key = "enable_check_image_chooser_uri", owner = "brenmoor")
    override fun enableCheckImageChooserUri(): Boolean = delegate.enableCheckImageChooserUri()

    /**
     * The method says enable while the key fix_image_clip_high_resolution says fix; look up this
     * entry by that key. Default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u9ad8\u5206\u8fa8\u7387\u624b\u673a\u751f\u6210\u4f4e\u8d28\u91cf\u56fe\u7247\u7684\u95ee\u9898", isSticky = true, key = "fix_image_clip_high_resolution", owner = "thaddon")
    override fun enableClipImageFix(): Boolean = delegate.enableClipImageFix()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u5c55\u793adebug\u4fe1\u606f", isSticky = true, key = "enable_debug_user_info", owner = "calvorn")
    override fun enableDebugUserInfo(): Boolean = delegate.enableDebugUserInfo()

    /**
     * Boolean, default true, not sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4f18\u5316deeplink\u7aef\u5185\u8df3\u8f6c", key = "enable_deeplink_jump_opt", owner = "dunmere")
    override fun enableDeepLinkJumpOpt(): Boolean = delegate.enableDeepLinkJumpOpt()

    /**
     * Boolean, default true; the desc text also marks it as on by default.
     */
    @SettingOption(defaultBoolean = true, desc = "dialog\u6c89\u6d78\u5f0f\u9002\u914d\u5f00\u5173\uff0c\u9ed8\u8ba4\u5f00\u542f", key = "enable_dialog_immersive", owner = "elsworth")
    override fun enableDialogImmersive(): Boolean = delegate.enableDialogImmersive()

    /**
     * Defaults to false, while enableEnterRoomProcessReport just below defaults to true; both keys
     * are the camelCase method names.
     */
    @SettingOption(defaultBoolean = false, desc = "\u542f\u52a8\u8fdb\u623f\u95f4idle\u8017\u65f6\u7edf\u8ba1", isSticky = true, key = "enableEnterRoomIdleTimeMonitor", owner = "wendril")
    override fun enableEnterRoomIdleTimeMonitor(): Boolean = delegate.enableEnterRoomIdleTimeMonitor()

    /**
     * Boolean, default true, sticky; the key equals the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u4e0a\u62a5\u8fdb\u623f\u6d41\u7a0b\u72b6\u6001", isSticky = true, key = "enableEnterRoomProcessReport", owner = "wendril")
    override fun enableEnterRoomProcessReport(): Boolean = delegate.enableEnterRoomProcessReport()

    /**
     * The method name begins with enable but the key fix_first_album_empty_submit begins with fix.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u7167\u7247\u5899\u9996\u56fe\u63d0\u4ea4\u5230\u670d\u52a1\u5668", isSticky = true, key = "fix_first_album_empty_submit", owner = "thaddon")
    override fun enableFirstAlbumEmptySubmit(): Boolean = delegate.enableFirstAlbumEmptySubmit()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u79d2\u51fa\u4f18\u5316\uff1a\u66f4\u6539im\u89c6\u9891\u4e0b\u8f7d\u65f6\u673a", isSticky = true, key = "enable_first_frame_opt_v1_download_im_video", owner = "wendril")
    override fun enableFirstFrameOptV1DownloadImVideo(): Boolean = delegate.enableFirstFrameOptV1DownloadImVideo()

    /**
     * Unlike most fix options keyed by camelCase method names, this one is not sticky; default
     * true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c1d\u8bd5\u4fee\u590d\u67d0\u4e9b\u673a\u578b\u4e0a\u4e0d\u540c\u65f6\u673a\u83b7\u53d6\u5c4f\u5e55\u5bbd\u5ea6\u7684\u503c\u4e0d\u4e00\u6837\uff0c\u5bfc\u81f4\u7684\u76f4\u64ad\u753b\u9762\u5f02\u5e38", key = "enableFixDisplayUtilsRealSizeError", owner = "wendril")
    override fun enableFixDisplayUtilsRealSizeError(): Boolean = delegate.enableFixDisplayUtilsRealSizeError()

    /**
     * Boolean, default true, sticky; the key equals the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "pk\u4e0d\u5b58\u5728,\u62e6\u622a\u53d1\u9001finishPk\u8bf7\u6c42", isSticky = true, key = "enableForceCheckFinishGuestPk", owner = "Yarrick")
    override fun enableForceCheckFinishGuestPk(): Boolean = delegate.enableForceCheckFinishGuestPk()

    /**
     * Boolean, default false, key enable_gift_batch_check.
     */
    @SettingOption(defaultBoolean = false, desc = "\u793c\u7269\u9762\u677f\u9001\u793c\u524d\u68c0\u67e5\u6279\u91cf\u6570", key = "enable_gift_batch_check", owner = "ulvarn")
    override fun enableGiftBatchCheck(): Boolean = delegate.enableGiftBatchCheck()

    /**
     * The key global_kick_opt is spelled differently from the method enableGlobkKickOpt; keep the
     * key as it is when matching remote data.
     */
    @SettingOption(defaultBoolean = true, desc = "#81230 globakkick\u5c01\u7981\u6e38\u5ba2\u7684\u5904\u7406\u4f18\u5316", isSticky = true, key = "global_kick_opt", owner = "farrowby")
    override fun enableGlobkKickOpt(): Boolean = delegate.enableGlobkKickOpt()

    /**
     * Boolean, default false, sticky; the key adds the suffix _android, which the method name
     * lacks.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u8fdb\u884c\u524d\u7aef\u7070\u5ea6\u5730\u5740\u66ff\u6362", isSticky = true, key = "enable_h5_gray_android", owner = "brenmoor")
    override fun enableH5Gray(): Boolean = delegate.enableH5Gray()

    /**
     * Boolean, default false, sticky; the desc here is English, unlike most others.
     */
    @SettingOption(defaultBoolean = false, desc = "loaded sessions list will not increase in size when receiving new messages", isSticky = true, key = "im_session_list_limit_opt", owner = "galewyn")
    override fun enableImSessionListLimitOpt(): Boolean = delegate.enableImSessionListLimitOpt()

    /**
     * Boolean, default true, key enable_intercept_file_chooser.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u62e6\u622aweb\u6587\u4ef6\u9009\u62e9\u8bbf\u95ee\u79c1\u6709\u76ee\u5f55", key = "enable_intercept_file_chooser", owner = "brenmoor")
    override fun enableInterceptFileChooser(): Boolean = delegate.enableInterceptFileChooser()

    /**
     * Boolean, default false, not sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u76f4\u64ad\u95f4layout\u89c4\u6a21\u76d1\u63a7", key = "enable_live_room_layout_view_monitor", owner = "wendril")
    override fun enableLiveRoomLayoutViewMonitor(): Boolean = delegate.enableLiveRoomLayoutViewMonitor()

    /**
     * Boolean, default false, sticky; the key spells the method's ABConfig as abconfig.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5a92\u4f53ab\u7f13\u5b58", isSticky = true, key = "enable_media_abconfig_local_cache", owner = "wendril")
    override fun enableMediaABConfigLocalCache(): Boolean = delegate.enableMediaABConfigLocalCache()

    /**
     * Boolean, default false, sticky; the key equals the method name.
     */
    @SettingOption(defaultBoolean = false, desc = "\u76d1\u63a7sdk taskmanager\u6267\u884c", isSticky = true, key = "enableMediaTaskManagerMonitor", owner = "wendril")
    override fun enableMediaTaskManagerMonitor(): Boolean = delegate.enableMediaTaskManagerMonitor()

    /**
     * The key enable_url_query_replace contains url, which the method name enableQueryReplace
     * omits.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5141\u8bb8\u4e1a\u52a1\u8fdb\u884cquery\u53c2\u6570\u66ff\u6362", key = "enable_url_query_replace", owner = "brenmoor")
    override fun enableQueryReplace(): Boolean = delegate.enableQueryReplace()

    /**
     * Boolean, default true, not sticky; the key equals the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "service\u8fdb\u7a0b\u91cd\u542f\u540e\u4e0d\u9000\u623f", key = "enableReEnterLiveOnServiceProcessDie", owner = "wendril")
    override fun enableReEnterLiveOnServiceProcessDie(): Boolean = delegate.enableReEnterLiveOnServiceProcessDie()

    /**
     * Boolean, default true, sticky; both the key and the method name end in 2.
     */
    @SettingOption(defaultBoolean = true, desc = "\u591a\u4eba\u623f\u4eba\u6570\u5207\u6362\u7684\u65f6\u5019\uff0c\u91cd\u542f\u6444\u50cf\u5934", isSticky = true, key = "enableResumeCaptureAfterMultiRoomTypeChanged2", owner = "wendril")
    override fun enableResumeCaptureAfterMultiRoomTypeChanged2(): Boolean = delegate.enableResumeCaptureAfterMultiRoomTypeChanged2()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5141\u8bb8\u7ed9\u89c2\u4f17\u9001\u793c", isSticky = true, key = "enable_send_gift_to_audience", owner = "zorvane")
    override fun enableSendGiftToAudience(): Boolean = delegate.enableSendGiftToAudience()

    /**
     * Boolean, default false, sticky; see disableShakeSensor.
     */
    @SettingOption(defaultBoolean = false, desc = "\u6447\u4e00\u6447\u68c0\u6d4b\u4f18\u5316", isSticky = true, key = "enable_sensor_opt", owner = "zorvane")
    override fun enableSensorOpt(): Boolean = delegate.enableSensorOpt()

    /**
     * Boolean, default false; the key setting_stats_report drops the enable prefix.
     * getSettingUpdateInterval is another setting-related option.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u4e0a\u62a5setting\u8bf7\u6c42\u7684\u6280\u672f\u7edf\u8ba1\uff0c\u7531\u4e8e\u6570\u636e\u91cf\u5927\u9ed8\u8ba4\u5173\u95ed", key = "setting_stats_report", owner = "farrowby")
    override fun enableSettingStatsReport(): Boolean = delegate.enableSettingStatsReport()

    /**
     * Boolean, default true; it pairs by key prefix with sslErrorReportInterval, whose key is
     * report_ssl_error_interval.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u5141\u8bb8\u4e0a\u62a5ssl\u9519\u8bef", key = "report_ssl_error_enable", owner = "brenmoor")
    override fun enableSslErrorReport(): Boolean = delegate.enableSslErrorReport()

    /**
     * Boolean, default false; the key open_deeplink_in_thread_start orders the words differently
     * from the method name.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5141\u8bb8deeplink\u5728\u5b50\u7ebf\u7a0b\u542f\u52a8", key = "open_deeplink_in_thread_start", owner = "tarnwell")
    override fun enableStartDeeplinkInthread(): Boolean = delegate.enableStartDeeplinkInthread()

    /**
     * A String with an empty default; the key eu_real_gdpr is the method name in snake_case.
     */
    @SettingOption(defaultString = "", desc = "#72427_DMA", key = "eu_real_gdpr", owner = "harlen.vos")
    override fun euRealGdpr(): String = delegate.euRealGdpr()

    /**
     * String, default empty; the key invite_fetch_deviceid_radom puts invite first, while the
     * method puts fetch first.
     */
    @SettingOption(defaultString = "", desc = "\u5237\u5b9d\u8bbe\u5907\u968f\u673a\u751f\u6210\u6811", key = "invite_fetch_deviceid_radom", owner = "tarnwell")
    override fun fetchInviteDeviceidRadom(): String = delegate.fetchInviteDeviceidRadom()

    /**
     * Long, default 0L, sticky; the desc gives the unit as ms.
     */
    @SettingOption(defaultLong = 0L, desc = "file access anr\u4f18\u5316,\u7f13\u5b58\u65f6\u95f4\u5355\u4f4dms", isSticky = true, key = "file_access_cache_time_anr_opt", owner = "ulvarn")
    override fun fileAccessCacheTimeAnrOpt(): Long = delegate.fileAccessCacheTimeAnrOpt()

    /**
     * Boolean, default true, sticky; the key equals the method name, as it does for most of the
     * fix options that follow.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u4ece\u76f4\u64ad\u51c6\u5907\u9875\u9000\u56de\u89c2\u4f17\u9875\uff0c\u4e3b\u64ad\u8fd8\u80fd\u6536\u5230\u89c2\u4f17\u56de\u8c03\u7684\u95ee\u9898", isSticky = true, key = "fixBackToAudienceFromPrepareError", owner = "wendril")
    override fun fixBackToAudienceFromPrepareError(): Boolean = delegate.fixBackToAudienceFromPrepareError()

    /**
     * One of the few sticky fix options that defaults to false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5c1d\u8bd5\u4fee\u590dservice\u8fdb\u7a0b\u91cd\u542f\uff0cdirectorEnable\u72b6\u6001\u88ab\u91cd\u7f6e\u7684\u95ee\u9898", isSticky = true, key = "fixDirectorNotSetInServiceProcess", owner = "wendril")
    override fun fixDirectorNotSetInServiceProcess(): Boolean = delegate.fixDirectorNotSetInServiceProcess()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c1d\u8bd5\u4fee\u590d\u8fdb\u623f\u65f6\uff0csessionModelConfig\u8fd8\u6ca1\u51c6\u5907\u597d", isSticky = true, key = "fixEnterRoomAfterPermissionChanged", owner = "wendril")
    override fun fixEnterRoomAfterPermissionChanged(): Boolean = delegate.fixEnterRoomAfterPermissionChanged()

    /**
     * Boolean, default true, not sticky; the key is fix_fb_sdk_not_initialize in snake_case.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590dfb\u672a\u521d\u59cb\u5316\u95ee\u9898", key = "fix_fb_sdk_not_initialize", owner = "dunmere")
    override fun fixFbSdkNotInitialize(): Boolean = delegate.fixFbSdkNotInitialize()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c0f\u7a97\u70b9\u51fb\u9002\u914d\u591a\u7aef\u767b\u9646\u5f00\u64ad", isSticky = true, key = "fixFloatWinBackToLiveRoomError", owner = "wendril")
    override fun fixFloatWinBackToLiveRoomError(): Boolean = delegate.fixFloatWinBackToLiveRoomError()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u5c0f\u7a97\u6ca1\u6709\u5904\u7406\u5a92\u4f53\u767b\u5f55\u5931\u8d25\u5bfc\u81f4\u6ca1\u6709\u81ea\u52a8\u6d88\u5931\u95ee\u9898", isSticky = true, key = "fixFloatWinNotHandleRoomErrMediaLogin", owner = "wendril")
    override fun fixFloatWinNotHandleRoomErrMediaLogin(): Boolean = delegate.fixFloatWinNotHandleRoomErrMediaLogin()

    /**
     * Boolean, default true, sticky; the key repeats the long camelCase method name exactly.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u9875\u9762\u91cd\u5efa\u540e\uff0clinkd\u8fde\u4e0d\u4e0a\uff0c\u4f46\u662f\u5a92\u4f53\u4fdd\u6301\u8fde\u63a5\uff0c\u4f1a\u51fa\u73b0\u7ed3\u675f\u9875\u4f46\u662f\u6ca1\u6709\u89e6\u53d1\u5173\u64ad\u7684\u95ee\u9898", isSticky = true, key = "fixLiveActivityReloadAndLinkdDisconnectError", owner = "wendril")
    override fun fixLiveActivityReloadAndLinkdDisconnectError(): Boolean = delegate.fixLiveActivityReloadAndLinkdDisconnectError()

    /**
     * Boolean, default false, sticky; the desc is English, and the key is
     * fix_live_room_nav_display.
     */
    @SettingOption(defaultBoolean = false, desc = "Fix display not updazing after hiding nav bar", isSticky = true, key = "fix_live_room_nav_display", owner = "galewyn")
    override fun fixLiveRoomNavDisplay(): Boolean = delegate.fixLiveRoomNavDisplay()

    /**
     * Boolean, default true, not sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c1d\u8bd5\u4fee\u590d\u5207\u6362\u623f\u95f4\u65f6\uff0cswitchImage\u88ab\u610f\u5916\u663e\u793a\u7684\u95ee\u9898", key = "fixLiveSwitchImageSwipeVisibilityError", owner = "wendril")
    override fun fixLiveSwitchImageSwipeVisibilityError(): Boolean = delegate.fixLiveSwitchImageSwipeVisibilityError()

    /**
     * Boolean, default true, not sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c1d\u8bd5\u4fee\u590d\u4ece\u79bb\u7ebf\u623f\u5207\u6362\u5230\u591a\u4eba\u89c6\u9891\u623f\uff0c\u4f1a\u95ea\u4e00\u4e0b\u9ea6\u4f4d\u7684\u95ee\u9898", key = "fixLiveSwitchToMultiLiveInOfflineRoomError", owner = "wendril")
    override fun fixLiveSwitchToMultiLiveInOfflineRoomError(): Boolean = delegate.fixLiveSwitchToMultiLiveInOfflineRoomError()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u5c1d\u8bd5\u4fee\u6539\u5f00\u64ad\u5206\u8fa8\u7387\u679a\u4e3e\u8bbe\u7f6e\u95ee\u9898", isSticky = true, key = "fixMediaStartCaptureTooEarlyError", owner = "wendril")
    override fun fixMediaStartCaptureTooEarlyError(): Boolean = delegate.fixMediaStartCaptureTooEarlyError()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u8bbe\u7f6esid\u8fc7\u6162\u5bfc\u81f4\u65e0\u97f3\u9891\u95ee\u9898", isSticky = true, key = "fixNoAudioSetSidTooSlowError", owner = "wendril")
    override fun fixNoAudioSetSidTooSlowError(): Boolean = delegate.fixNoAudioSetSidTooSlowError()

    /**
     * The key fix_official_msg_db_miss shortens message to msg, so it does not match the method
     * name word for word.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u5b98\u65b9\u6d88\u606f\u53ef\u80fd\u5b58\u5728\u7684db\u4fdd\u5b58\u5931\u8d25\u540e\u4e22\u6d88\u606f", isSticky = true, key = "fix_official_msg_db_miss", owner = "thaddon")
    override fun fixOfficialMessageDbMiss(): Boolean = delegate.fixOfficialMessageDbMiss()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590dOnMSSDKDirectorRes\u56de\u8c03\u540e\uff0cjoinChannel\u8d85\u65f6\u5bfc\u81f4\u7684\u903b\u8f91\u5f02\u5e38", isSticky = true, key = "fixOnMSSDKDirectorResError", owner = "wendril")
    override fun fixOnMSSDKDirectorResError(): Boolean = delegate.fixOnMSSDKDirectorResError()

    /**
     * The desc repeats the key room_list_refator_stat_fix verbatim, and the key bears no
     * resemblance to fixRoomStat. roomListRefactorOpen, with key config_roomlist_refactor, also
     * defaults to true.
     */
    @SettingOption(defaultBoolean = true, desc = "room_list_refator_stat_fix", key = "room_list_refator_stat_fix", owner = "tarnwell")
    override fun fixRoomStat(): Boolean = delegate.fixRoomStat()

    /**
     * Default true, sticky; fixSetOwnerABConfigTooMuch below has the same key prefix
     * fix_set_owner_ab_config and the same default.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u6539\u4e3b\u64ad\u4e0a\u4f20\u5a92\u4f53ab\u914d\u7f6e\u65f6\u673a", isSticky = true, key = "fix_set_owner_ab_config_timing", owner = "wendril")
    override fun fixSetOwnerABConfigTiming(): Boolean = delegate.fixSetOwnerABConfigTiming()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u9891\u7e41\u4e0a\u4f20\u4e3b\u64adab\u5a92\u4f53\u914d\u7f6e", isSticky = true, key = "fix_set_owner_ab_config_too_much", owner = "wendril")
    override fun fixSetOwnerABConfigTooMuch(): Boolean = delegate.fixSetOwnerABConfigTooMuch()

    /**
     * An Int with default 1 rather than a Boolean; isFoldableDeviceAdaptationEnabled is a separate
     * Boolean with default true, and both keys are camelCase method names.
     */
    @SettingOption(defaultInt = 1, desc = "\u6298\u53e0\u5c4f\u4f18\u5316\u89e6\u53d1\u5668", key = "foldableDeviceStateValidator", owner = "wendril")
    override fun foldableDeviceStateValidator(): Int = delegate.foldableDeviceStateValidator()

    /**
     * The key should_force_webp_resize says resize, while the method name says load.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5f3a\u5236\u4f7f\u7528web\u8f6c\u6362\u56fe\u7247\u5e76\u52a0\u8f7d", key = "should_force_webp_resize", owner = "tarnwell")
    override fun forceWebpLoad(): Boolean = delegate.forceWebpLoad()

    /**
     * Has no SettingOption and declares a non-null String return, so any fallback for an unknown
     * key comes from the delegate.
     */
    override fun get(key: String): String = delegate.get(key)

    /**
     * Int, default 0; one of the vpsdk_ keys, along with getDraftBitrateAdjustRange,
     * getEnableFullImportDemux, getExportRemuxCondition, getIsSupport720p, getIsSupport720p2,
     * getVideoEncodeCrfConfig and getVpsdkLogLevel.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u76f8\u518c\u5bfc\u5165\u652f\u63011080p 60fps", key = "vpsdk_enable_load_1080p_60fps", owner = "istvarn")
    override fun getAllowResLoad1080P60fps(): Int = delegate.getAllowResLoad1080P60fps()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "android\u624b\u6e38\u663e\u793a\u4f18\u5316", key = "android_game_display_zoom_optimization_config", owner = "jorlath")
    override fun getAndroidGameDisplayZoomOptimizationConfig(): String = delegate.getAndroidGameDisplayZoomOptimizationConfig()

    /**
     * The key has a double underscore between resolution and shorter_edge; any lookup by raw key
     * must match that exactly.
     */
    @SettingOption(defaultString = "", desc = "android\u624b\u6e38std\u7f16\u7801\u6309\u77ed\u8fb9\u5bf9\u9f50", key = "android_game_std_encode_resolution__shorter_edge_align_config", owner = "jorlath")
    override fun getAndroidGameEncodeStdResolutionConfig(): String = delegate.getAndroidGameEncodeStdResolutionConfig()

    /**
     * The annotation sets no defaultString, so Kotlin uses the default that SettingOption declares
     * for that parameter.
     */
    @SettingOption(desc = "\u5b89\u5353\u624b\u6e38\u8f6f\u7f16\u9ad8\u6e05\u8bbe\u7f6e", key = "android_game_sw_hd_config", owner = "kelvorn")
    override fun getAndroidGameSwHdConfig(): String = delegate.getAndroidGameSwHdConfig()

    /**
     * String, default empty, key android_multishare_source_config.
     */
    @SettingOption(defaultString = "", desc = "\u5b89\u5353\u591a\u4eba\u5206\u4eab\u5f00\u9500\u4f18\u5316", key = "android_multishare_source_config", owner = "kelvorn")
    override fun getAndroidMultishareSourceConfig(): String = delegate.getAndroidMultishareSourceConfig()

    /**
     * Int, default 0, key key_anr_report_opt_config, which carries a redundant key_ prefix as
     * several other keys do.
     */
    @SettingOption(defaultInt = 0, desc = "\u7b2c\u4e00\u4f4d\uff1aANR\u65f6\u5019\u662f\u5426\u68c0\u67e5\u8fdb\u7a0b\u5b58\u5728\uff1b\u7b2c\u4e8c\u4f4d\uff1a\u5e94\u7528\u542f\u52a8\u662f\u5426\u68c0\u67e5 ANR \u6587\u4ef6;", key = "key_anr_report_opt_config", owner = "lorrimer")
    override fun getAnrReportOptConfig(): Int = delegate.getAnrReportOptConfig()

    /**
     * Int, default 0; the first of four apm_ Int options that all default to 0.
     */
    @SettingOption(defaultInt = 0, desc = "apm anr dump trace \u65b9\u5f0f", key = "apm_anr_dump_trace_mode", owner = "lorrimer")
    override fun getApmAnrDumpTraceMode(): Int = delegate.getApmAnrDumpTraceMode()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "apm anr dump trace \u524d\u662f\u5426\u4e0a\u62a5 ANR", key = "apm_anr_report_before_dump", owner = "lorrimer")
    override fun getApmAnrReportBeforeDump(): Int = delegate.getApmAnrReportBeforeDump()

    /**
     * Int, default 0; getApmBlockTraceGetBlockInfo below has a parallel key.
     */
    @SettingOption(defaultInt = 0, desc = "apm anr trace \u662f\u5426\u89e3\u6790\u963b\u585e\u4fe1\u606f", key = "apm_anr_trace_get_block_info", owner = "lorrimer")
    override fun getApmAnrTraceGetBlockInfo(): Int = delegate.getApmAnrTraceGetBlockInfo()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "apm block trace \u662f\u5426\u89e3\u6790\u963b\u585e\u4fe1\u606f", key = "apm_block_trace_get_block_info", owner = "lorrimer")
    override fun getApmBlockTraceGetBlockInfo(): Int = delegate.getApmBlockTraceGetBlockInfo()

    /**
     * The default is a JSON object with two Boolean fields, enabled and check_tombstone, both
     * true; the on/off state lives inside the string rather than in a separate Boolean option.
     */
    @SettingOption(defaultString = "{\"enabled\":true,\"check_tombstone\":true}", desc = "\u662f\u5426\u4f7f\u7528 APM \u4e2d\u7684 CrashPlugin \u6536\u96c6\u5d29\u6e83", key = "apm_crash_plugin_config", owner = "lorrimer")
    override fun getApmCrashPluginConfig(): String = delegate.getApmCrashPluginConfig()

    /**
     * A Boolean getter whose annotation gives no defaultBoolean, so the parameter default declared
     * in SettingOption applies.
     */
    @SettingOption(desc = "\u7ebf\u4e0a\u5185\u5b58\u6c34\u5e73\u7edf\u8ba1\u5206\u6790", key = "apm_memory", owner = "marvane")
    override fun getApmMemoryConfig(): Boolean = delegate.getApmMemoryConfig()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u7ebf\u4e0a\u5185\u5b58dump\u5206\u6790\u3001\u4e0a\u4f20\u914d\u7f6e", key = "apm_memory_plugin_dump_config", owner = "lorrimer")
    override fun getApmMemoryPluginDumpConfig(): String = delegate.getApmMemoryPluginDumpConfig()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u4f7f\u7528 APM \u4e2d\u7684 \u7cfb\u7edf\u9000\u51fa\u539f\u56e0 \u4e0a\u62a5", key = "apm_sys_exit_info_report", owner = "nettleby")
    override fun getApmSysExitInfoReport(): Boolean = delegate.getApmSysExitInfoReport()

    /**
     * The key application_boot_plugin_switch adds plugin, which the method name lacks; default
     * false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u524d\u540e\u53f0Application\u542f\u52a8\u76d1\u63a7\u5f00\u5173", key = "application_boot_plugin_switch", owner = "ostrand")
    override fun getApplicationBootSwitch(): Boolean = delegate.getApplicationBootSwitch()

    /**
     * String, default empty; the desc is English text.
     */
    @SettingOption(defaultString = "", desc = "linkd http dns url", key = "appsdk_http_dns_url", owner = "pellwick")
    override fun getAppsdkHttpDnsUrl(): String = delegate.getAppsdkHttpDnsUrl()

    /**
     * The default is the plain word linkdIpFromDns, not JSON or a number.
     */
    @SettingOption(defaultString = "linkdIpFromDns", desc = "linkd ip \u83b7\u53d6\u65b9\u5f0f", key = "appsdk_linkd_ip_config", owner = "pellwick")
    override fun getAppsdkLinkdIpConfig(): String = delegate.getAppsdkLinkdIpConfig()

    /**
     * The default "1" is a number kept as a String, so a caller has to parse it before any numeric
     * comparison.
     */
    @SettingOption(defaultString = "1", desc = "linkd\u767b\u5f55\u8bf7\u6c42\u662f\u5426\u589e\u52a0\u9632\u5c01\u7981\u76f8\u5173\u6307\u6807", key = "appsdk_linkd_prepare_login_extinfo", owner = "quenby")
    override fun getAppsdkLinkdPrepareLoginExtInfoConfig(): String = delegate.getAppsdkLinkdPrepareLoginExtInfoConfig()

    /**
     * The default is also the String "1", a numeric value carried as text.
     */
    @SettingOption(defaultString = "1", desc = "\u662f\u5426\u652f\u6301linkd\u9ad8\u8d1f\u8f7d\u901a\u77e5\uff0c\u4e3b\u52a8\u5207\u6362linkd", key = "appsdk_linkd_pressure_notify", owner = "pellwick")
    override fun getAppsdkLinkdPressureNotify(): String = delegate.getAppsdkLinkdPressureNotify()

    /**
     * Boolean, default false, sticky; the desc names ArchTaskExecutor.
     */
    @SettingOption(defaultBoolean = false, desc = "ArchTaskExecutor\u7981\u7528\u5f02\u6b65\u6d88\u606f", isSticky = true, key = "arch_task_disable_async", owner = "rathmore")
    override fun getArchTaskDisableAsync(): Boolean = delegate.getArchTaskDisableAsync()

    /**
     * An Int getter with no defaultInt in the annotation, like the two that follow.
     */
    @SettingOption(desc = "opus\u7f16\u89e3\u7801\u5f00\u5173", key = "audio_opus_version", owner = "sorrell")
    override fun getAudioOpusVersion(): Int = delegate.getAudioOpusVersion()

    /**
     * An Int without an explicit default.
     */
    @SettingOption(desc = "\u97f3\u9891\u8d28\u91cf\u76d1\u6d4b\u7edf\u8ba1", key = "audio_quality_stat", owner = "sorrell")
    override fun getAudioQualityStatConfig(): Int = delegate.getAudioQualityStatConfig()

    /**
     * An Int without an explicit default; its key shares the audio_ prefix with the two above.
     */
    @SettingOption(desc = "\u97f3\u9891\u7acb\u4f53\u58f0\u5f00\u5173", key = "audio_stereo_version", owner = "tindale")
    override fun getAudioStereoVersion(): Int = delegate.getAudioStereoVersion()

    /**
     * A String without an explicit default, key backend_ab_auto.
     */
    @SettingOption(desc = "\u900f\u4f20\u7ed9\u5a92\u4f53sdk\u7684\u7701\u6d41\u91cf auto \u6a21\u5f0f\u76f8\u5173\u914d\u7f6e", key = "backend_ab_auto", owner = "umberly")
    override fun getBackendAbAuto(): String = delegate.getBackendAbAuto()

    /**
     * The key binder_hook_config2 ends in 2, but the method name does not.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542fbinder\u6d41\u91cf\u76d1\u63a7\u5e76\u4e0a\u62a5", key = "binder_hook_config2", owner = "venholt")
    override fun getBinderHookConfig(): Boolean = delegate.getBinderHookConfig()

    /**
     * Int, default 0; its desc lists 0 and 1.
     */
    @SettingOption(defaultInt = 0, desc = "0:\u9ed8\u8ba4\u5173\u95ed\uff0c1:\u5f00\u542f", key = "black_device_fallback_config", owner = "wexford")
    override fun getBlackDeviceFallbackConfig(): Int = delegate.getBlackDeviceFallbackConfig()

    /**
     * Int, default 0; it has exactly the same desc text as getWeakDeviceFrescoConfig.
     */
    @SettingOption(defaultInt = 0, desc = "0:\u9ed8\u8ba4\u5173\u95ed\uff0c1:\u5b9e\u9a8c\u65b0\u914d\u7f6e", key = "black_device_fresco_config", owner = "wexford")
    override fun getBlackDeviceFrescoConfig(): Int = delegate.getBlackDeviceFrescoConfig()

    /**
     * Int, default 0, key key_boot_ui_block_config.
     */
    @SettingOption(defaultInt = 0, desc = "\u5361\u987f\u76d1\u63a7\u662f\u5426\u5305\u542b\u542f\u52a8\u8fc7\u7a0b\u4e2d\u7684\u5361\u987f", key = "key_boot_ui_block_config", owner = "lorrimer")
    override fun getBootUiBlockConfig(): Int = delegate.getBootUiBlockConfig()

    /**
     * A String without an explicit default; getPkLiveCodeTable follows the same pattern.
     */
    @SettingOption(desc = "\u666e\u901a\u76f4\u64ad\u89c6\u9891\u7801\u8868\u4f18\u5316", key = "broadcast_live_code_table_opt", owner = "yardley")
    override fun getBroadcastLiveCodeTable(): String = delegate.getBroadcastLiveCodeTable()

    /**
     * The default is an absolute https address that ends in a .zip file name.
     */
    @SettingOption(defaultString = "https://static-web.cdn-one.example/as/app126-static/86355/0okUKD.zip", desc = "bvt\u6a21\u578burl", key = "bvt_model_url", owner = "zennor")
    override fun getBvtModelUrl(): String = delegate.getBvtModelUrl()

    /**
     * The desc maps 1 to yuv and 2 to surfacetexture, so the default 2 selects surfacetexture.
     */
    @SettingOption(defaultInt = 2, desc = "gpu\u94fe\u8def\u76f8\u673a\u8f93\u51fa\u683c\u5f0f\uff081:yuv, 2:surfacetexture\uff09", key = "camera_output_type", owner = "ashgrove")
    override fun getCameraOutputType(): Int = delegate.getCameraOutputType()

    /**
     * The key cymeza_live_new_quality_config shares no words with the method name.
     */
    @SettingOption(desc = "live\u63d0\u5347\u7801\u7387\u540e\u65b0\u7801\u8868", key = "cymeza_live_new_quality_config", owner = "kelvorn")
    override fun getCoderateEnhanceVideoPreset(): String = delegate.getCoderateEnhanceVideoPreset()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u5d29\u6e83\u65e5\u5fd7\u662f\u5426\u901a\u8fc7\u6587\u4ef6\u4e0a\u4f20 sdk \u8fdb\u884c\u4e0a\u4f20", key = "crash_xlog_upload_config", owner = "lorrimer")
    override fun getCrashXlogUploadConfig(): Int = delegate.getCrashXlogUploadConfig()

    /**
     * A Long with default 2500L; other intervals here are Long too, except
     * getMediaFetcherLinkdUpdateInterval, which is an Int.
     */
    @SettingOption(defaultLong = 2500L, desc = "DeepLink \u9632\u6296\u52a8\u95f4\u9694", key = "deeplink_debounce_interval", owner = "varrow")
    override fun getDeepLinkDebounceInterval(): Long = delegate.getDeepLinkDebounceInterval()

    /**
     * An Int without an explicit default; getLowBitrateVideoPacketSize1 and 2 share the same
     * packet_size key ending.
     */
    @SettingOption(desc = "\u4e3b\u64ad\u7aef\u4e0a\u4f20\u89c6\u9891\u5305\u5927\u5c0f", key = "default_video_packet_size", owner = "bexley")
    override fun getDefaultVideoPacketSize(): Int = delegate.getDefaultVideoPacketSize()

    /**
     * The key equals the method name, including its get prefix. Default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5c1d\u8bd5\u53bb\u6389PkTaskExecutor", isSticky = true, key = "getDisablePkTaskExecutorOpt", owner = "wendril")
    override fun getDisablePkTaskExecutorOpt(): Boolean = delegate.getDisablePkTaskExecutorOpt()

    /**
     * The desc doublejitterkey and the key doublejitter differ.
     */
    @SettingOption(desc = "doublejitterkey", key = "doublejitter", owner = "umberly")
    override fun getDoubleJitterConfig(): String = delegate.getDoubleJitterConfig()

    /**
     * The default is the comma-separated text 1,2. The desc names three strategies, while the
     * default lists two numbers.
     */
    @SettingOption(defaultString = "1,2", desc = "\u56fe\u7247\u4e0b\u8f7d\u7b56\u7565(http/transfer/nerv)", key = "download_image_strategy_new", owner = "tarnwell")
    override fun getDownloadImageStrategyNew(): String = delegate.getDownloadImageStrategyNew()

    /**
     * Int, default 0, key vpsdk_draft_bitrate_adjust_range.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u77ed\u89c6\u9891\u8349\u7a3f\u7801\u7387\u63d0\u5347\u5b9e\u9a8c", key = "vpsdk_draft_bitrate_adjust_range", owner = "istvarn")
    override fun getDraftBitrateAdjustRange(): Int = delegate.getDraftBitrateAdjustRange()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u77ed\u89c6\u9891\u5bfc\u5165\u6a21\u5757\u6240\u6709\u673a\u578b\u652f\u6301\u5bfc\u5165\u4e0d\u8f6c\u7801\u5f00\u5173", key = "vpsdk_enable_full_import_demux", owner = "istvarn")
    override fun getEnableFullImportDemux(): Int = delegate.getEnableFullImportDemux()

    /**
     * Boolean, default true, key full_link_monitoring.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u542f\u7528\u5168\u94fe\u8def\u76d1\u63a7", key = "full_link_monitoring", owner = "wendril")
    override fun getEnableFullLinkMonitoring(): Boolean = delegate.getEnableFullLinkMonitoring()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u542f\u7528\u9996\u9875\u6807\u7b7e\u914d\u7f6e", key = "enable_main_page_tab_config", owner = "wendril")
    override fun getEnableMainPageTabConfig(): Boolean = delegate.getEnableMainPageTabConfig()

    /**
     * Named like a switch but typed Int, with default 1.
     */
    @SettingOption(defaultInt = 1, desc = "lbs\u548clinkd\u662f\u5426\u4f7f\u7528remoteconfig\u5730\u5740\u8fdb\u884c\u8fde\u63a5", key = "enable_remote_config_lbs_linkd_connect", owner = "quenby")
    override fun getEnableRemoteConfigLbsLinkdConnect(): Int = delegate.getEnableRemoteConfigLbsLinkdConnect()

    /**
     * The key ends in _official_new, which is not in the method name; default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u542f\u7528\u70ed\u76d1\u63a7", key = "enable_thermal_status_monitor_official_new", owner = "wendril")
    override fun getEnableThermalStatusMonitor(): Boolean = delegate.getEnableThermalStatusMonitor()

    /**
     * The key apm_fps_config does not reflect the method name getEnabledFPS;
     * scrollFpsMonitorConfig is a separate Int option.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542fFPS\u6307\u6807\u76d1\u63a7", key = "apm_fps_config", owner = "corvale")
    override fun getEnabledFPS(): Boolean = delegate.getEnabledFPS()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u8d34\u5427\u76f8\u518c\u5bfc\u5165\u539f\u89c6\u9891\u76f4\u4f20", key = "vpsdk_export_remux_condition", owner = "istvarn")
    override fun getExportRemuxCondition(): String = delegate.getExportRemuxCondition()

    /**
     * The key web_enable_http_client_delegate does not contain the method's Cymeza prefix.
     */
    @SettingOption(defaultBoolean = false, desc = "\u7ec4\u4ef6\u5185\u90e8http-client\u4ee3\u7406", key = "web_enable_http_client_delegate", owner = "derwent")
    override fun getCymezaHttpClientEnabled(): Boolean = delegate.getCymezaHttpClientEnabled()

    /**
     * The default 3|10|1 holds three pipe-separated fields, and the caller must split on the pipe.
     */
    @SettingOption(defaultString = "3|10|1", desc = "apphttp\u63a5\u5165cronet\u8bd5\u9a8c", key = "foamohttp_cronet_config", owner = "eskdale")
    override fun getFoamohttpCronetConfig(): String = delegate.getFoamohttpCronetConfig()

    /**
     * The default is a pipe-separated list of eight host names, four under each of two domains.
     */
    @SettingOption(defaultString = "esx.cdn-one.example|giftesx.cdn-one.example|videosnap.cdn-one.example|gdl.cdn-one.example|esx.cdn-two.example|videosnap.cdn-two.example|gdl.cdn-two.example|giftesx.cdn-two.example", desc = "apphttp\u8d70cronet\u7684\u57df\u540d", key = "foamohttp_cronet_hosts", owner = "eskdale")
    override fun getFoamohttpCronetHosts(): String = delegate.getFoamohttpCronetHosts()

    /**
     * Int, default 0, key foamohttp_stat_config.
     */
    @SettingOption(defaultInt = 0, desc = "apphttp\u7edf\u8ba1\u4e0a\u62a5\u914d\u7f6e", key = "foamohttp_stat_config", owner = "quenby")
    override fun getFoamohttpStatConfig(): Int = delegate.getFoamohttpStatConfig()

    /**
     * An Int with default 0, although the name says Switch.
     */
    @SettingOption(defaultInt = 0, desc = "\u662f\u5426\u6253\u5f00fresco\u7684\u7edf\u8ba1\u529f\u80fd", key = "fresco_stat_open", owner = "tarnwell")
    override fun getFrescoStatSwitch(): Int = delegate.getFrescoStatSwitch()

    /**
     * A sticky String without an explicit default.
     */
    @SettingOption(desc = "\u5f00\u542f\u76f4\u64ad\u95f4\u793c\u7269\u534f\u8bae\u6570\u636e\u6d41\u91cf\u63a7\u5236", isSticky = true, key = "gift_proto_flow_control", owner = "farrowby")
    override fun getGiftProtoFlowControlConfig(): String = delegate.getGiftProtoFlowControlConfig()

    /**
     * Int, default 0; the desc text lists 0 and 1.
     */
    @SettingOption(defaultInt = 0, desc = "\u6e05\u7406 new Gson() \u521b\u5efa\u7684 ab test,0 \u4f18\u5316\u524d\uff0c1\u4f18\u5316\u540e", key = "key_new_gson_clean_config", owner = "fenwick")
    override fun getGsonCleanConfig(): Int = delegate.getGsonCleanConfig()

    /**
     * The default JSON holds countdownValue, a list of six numbers running from 180 to 1800, so
     * the largest is ten times the smallest, and punishmentDuration and escapeDuration, both 60.
     */
    @SettingOption(defaultString = "{\"countdownValue\":[180, 300, 600, 900, 1200, 1800], \"punishmentDuration\":60, \"escapeDuration\":60 }", desc = "\u7ec4\u961fPK\u73a9\u6cd5\u76f8\u5173\u914d\u7f6e", key = "guest_pk_config", owner = "Yarrick")
    override fun getGuestPkConfig(): String = delegate.getGuestPkConfig()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "im\u53d1\u9001\u6d88\u606f\u7edf\u8ba1\u5f00\u5173", isSticky = true, key = "key_im_send_msg_stat_config", owner = "glenrow")
    override fun getIMSendMsgStatConfig(): Boolean = delegate.getIMSendMsgStatConfig()

    /**
     * The key key_intent_blact_list has its own spelling, which differs from the method name. No
     * default is given.
     */
    @SettingOption(desc = "intent\u9ed1\u540d\u5355", key = "key_intent_blact_list", owner = "brenmoor")
    override fun getIntentBlackList(): String = delegate.getIntentBlackList()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542fipc cache\u4f18\u5316", key = "ipc_cache_config", owner = "halvard")
    override fun getIpcCacheConfig(): Boolean = delegate.getIpcCacheConfig()

    /**
     * The String default "0" is a number kept as text; getIsSupport720p2 uses the same pattern,
     * and both keys spell suuport exactly so.
     */
    @SettingOption(defaultString = "0", desc = "\u8d34\u5427\u5bfc\u51fa\u652f\u6301720p", key = "vpsdk_is_suuport_720p", owner = "ingleby")
    override fun getIsSupport720p(): String = delegate.getIsSupport720p()

    /**
     * String, default "0", key vpsdk_is_suuport_720p2.
     */
    @SettingOption(defaultString = "0", desc = "\u8d34\u5427\u5bfc\u51fa\u652f\u6301720p\u5b9e\u9a8c2", key = "vpsdk_is_suuport_720p2", owner = "jessamy")
    override fun getIsSupport720p2(): String = delegate.getIsSupport720p2()

    /**
     * A String without an explicit default, key javacrashcatch.
     */
    @SettingOption(desc = "\u7ebf\u4e0a\u5d29\u6e83\u6355\u83b7", key = "javacrashcatch", owner = "kirkham")
    override fun getJavaCrashCatchConfig(): String = delegate.getJavaCrashCatchConfig()

    /**
     * The default JSON has enable false, size 200 and scale 1.5, so a parser must accept a decimal
     * for scale, and the on/off state lives inside the string.
     */
    @SettingOption(defaultString = "{\"enable\":false,\"size\":200,\"scale\":1.5}", desc = "\u5927\u56fe\u76d1\u63a7", key = "my_large_bitmap_monitor", owner = "langdon")
    override fun getLargeBitmapConfig(): String = delegate.getLargeBitmapConfig()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "lbs\u79ef\u6781\u8fde\u63a5\u591a\u4e2a\u5730\u5740", key = "lbs_connect_overwall_actively", owner = "quenby")
    override fun getLbsConnectOverwallActively(): Int = delegate.getLbsConnectOverwallActively()

    /**
     * Int, default 1; getLbsLinkdUseNat64IfIpv6Only below also defaults to 1.
     */
    @SettingOption(defaultInt = 1, desc = "\u662f\u5426\u5f00\u542fip\u7c7b\u578b\u63a2\u6d4b,\u662fnat64\u8fde\u63a5\u7b56\u7565\u7684\u524d\u63d0", key = "lbs_linkd_enable_ipv6_nat64_detected", owner = "quenby")
    override fun getLbsLinkdEnableIpv6Nat64Detected(): Int = delegate.getLbsLinkdEnableIpv6Nat64Detected()

    /**
     * Int, default 1.
     */
    @SettingOption(defaultInt = 1, desc = "\u5728ipv6only\u4e0b\u8fdb\u884c\u4f7f\u7528nat64\u8fde\u63a5", key = "lbs_linkd_use_nat64_if_ipv6_only", owner = "quenby")
    override fun getLbsLinkdUseNat64IfIpv6Only(): Int = delegate.getLbsLinkdUseNat64IfIpv6Only()

    /**
     * Int, default 0; getLinkdConnectMultiWsAddressInOrder below has the same default and key
     * prefix.
     */
    @SettingOption(defaultInt = 0, desc = "linkd\u79ef\u6781\u8fde\u63a5\u591a\u4e2awebsocket\u5730\u5740", key = "linkd_connect_ws_addr_actively", owner = "pellwick")
    override fun getLinkdConnectMultiWsAddressActively(): Int = delegate.getLinkdConnectMultiWsAddressActively()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "linkd\u6309\u987a\u5e8f\u8fde\u63a5\u591a\u4e2awebsocket\u5730\u5740", key = "linkd_connect_ws_addr_in_order", owner = "pellwick")
    override fun getLinkdConnectMultiWsAddressInOrder(): Int = delegate.getLinkdConnectMultiWsAddressInOrder()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u4f18\u5316linkd\u7684ipc\u8c03\u7528\u6b21\u6570", isSticky = true, key = "linkd_ipc_opt", owner = "rathmore")
    override fun getLinkdIpcOpt(): Boolean = delegate.getLinkdIpcOpt()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u76f4\u64ad\u95f4\u5361\u987f\u4f18\u53162021.9", key = "live_jank_optimize_enable", owner = "wendril")
    override fun getLiveJankOptimizeEnable(): Boolean = delegate.getLiveJankOptimizeEnable()

    /**
     * The key tiebar_live_record_replace adds tiebar, which is not in the method name.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u5217\u8868\u76f4\u64ad\u5f55\u5c4f\u66ff\u6362", key = "tiebar_live_record_replace", owner = "tarnwell")
    override fun getLiveRecordReplace(): Int = delegate.getLiveRecordReplace()

    /**
     * Int, default 0, sticky.
     */
    @SettingOption(defaultInt = 0, desc = "\u79d2\u51fa\u4f18\u5316\uff1a\u66f4\u6539\u5207\u623f\u95f4\u65f6\uff0cloading\u906e\u7f69\u7684\u9690\u85cf\u65f6\u673a", isSticky = true, key = "live_loading_mask_disappear_opt", owner = "wendril")
    override fun getLoadingMaskDisappearOpt(): Int = delegate.getLoadingMaskDisappearOpt()

    /**
     * An Int without an explicit default; the size2 variant below is the same.
     */
    @SettingOption(desc = "\u4e3b\u64ad\u7aef\u4f4e\u7801\u7387\u4e0a\u4f20\u89c6\u9891\u5305\u5927\u5c0f1", key = "low_bitrate_video_packet_size1", owner = "bexley")
    override fun getLowBitrateVideoPacketSize1(): Int = delegate.getLowBitrateVideoPacketSize1()

    /**
     * An Int without an explicit default.
     */
    @SettingOption(desc = "\u4e3b\u64ad\u7aef\u4f4e\u7801\u7387\u4e0a\u4f20\u89c6\u9891\u5305\u5927\u5c0f2", key = "low_bitrate_video_packet_size2", owner = "bexley")
    override fun getLowBitrateVideoPacketSize2(): Int = delegate.getLowBitrateVideoPacketSize2()

    /**
     * Int, default 4; the key max_sensitive_alerts_per_p differs from the method name.
     */
    @SettingOption(defaultInt = 4, desc = "#67953", key = "max_sensitive_alerts_per_p", owner = "Morwenna")
    override fun getMaxSensitiveAlerts(): Int = delegate.getMaxSensitiveAlerts()

    /**
     * An Int with default 60000, while the other intervals here are Long; 60000 is well within Int
     * range.
     */
    @SettingOption(defaultInt = 60000, desc = "MediaFetcher\u957f\u94fe\u63a5linkd\u91cd\u8fde\u81ea\u52a8\u62c9\u53d6\u65f6\u95f4\u95f4\u9694", key = "media_fetcher_linkd_update_interval", owner = "corvale")
    override fun getMediaFetcherLinkdUpdateInterval(): Int = delegate.getMediaFetcherLinkdUpdateInterval()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u77ed\u89c6\u9891\u5bfc\u5165\u6a21\u5757mediareader\u4e00\u4e9b\u63a7\u5236\u5f00\u5173", key = "mediareader_config_android", owner = "istvarn")
    override fun getMediaReaderConfig(): Int = delegate.getMediaReaderConfig()

    /**
     * Int, default 1; the desc lists 0 and 1, so the default is the second value.
     */
    @SettingOption(defaultInt = 1, desc = "\u4e3b\u64ad\u591a\u4eba\u623f\u5c0f\u7a97\uff0c0\u5173\u95ed 1\u5f00\u542f", key = "multi_room_host_minimize_enabled", owner = "harlen.vos")
    override fun getMultiFloatWindowSwitch(): Int = delegate.getMultiFloatWindowSwitch()

    /**
     * String whose default is an encoded list, used as given.
     */
    @SettingOption(defaultString = "2:1-1-1-1-0|3:1-1-1-1-0|4:1-1-1-0-0|1:1-1-1-1-0|9:1-1-1-1-0|5:1-1-1-0-0", desc = "NERV\u4f20\u8f93\u901a\u9053\u914d\u7f6e", key = "chan_spec_conf", owner = "norcott")
    override fun getNervChanSpecConf(): String = delegate.getNervChanSpecConf()

    /**
     * String with an encoded default, used as given.
     */
    @SettingOption(defaultString = "6,1,0|0|0|0|0|0|2|0|1,1007|8804682956801|8598524526592|8658654068765|8847766847488|8662949036039|8740258447362|8808977924097|72070478939815937|72061936249864288", desc = "NERV\u4e0b\u8f7d\u4f20\u8f93\u9ed8\u8ba4ab\u53c2\u6570", key = "nerv_quic_down_conf", owner = "oakhurst")
    override fun getNervDownloadConfig(): String = delegate.getNervDownloadConfig()

    /**
     * Int, default 0; the desc lists values 0 to 3.
     */
    @SettingOption(defaultInt = 0, desc = "nerv\u7ebf\u7a0b\u6c60\u914d\u7f6e\u53c2\u6570 0:\u65e7\u914d\u7f6e(5 fixed\u7ebf\u7a0b), 1:10\u53ef\u56de\u6536\u7ebf\u7a0b, 2:5\u53ef\u56de\u6536\u7ebf\u7a0b, 3:5fixed bg\u7ebf\u7a0b", key = "nerv_executor_config", owner = "wexford")
    override fun getNervExecutorConfig(): Int = delegate.getNervExecutorConfig()

    /**
     * String, default "3", a number kept as text.
     */
    @SettingOption(defaultString = "3", desc = "nerv server continuous down(m3u8)", key = "nerv_server_continuous_down_v2", owner = "norcott")
    override fun getNervServerContinuousDownV2(): String = delegate.getNervServerContinuousDownV2()

    /**
     * String, default "1"; the desc is English.
     */
    @SettingOption(defaultString = "1", desc = "nerv stream close wait fix", key = "stream_close_wait_fix", owner = "norcott")
    override fun getNervStreamCloseWaitFix(): String = delegate.getNervStreamCloseWaitFix()

    /**
     * String with an encoded default, used as given.
     */
    @SettingOption(defaultString = "6,0,0,2000|8727373545474|8731720942568|8658654068743,1380074062,827540034,826757188,843534404,827474498,1297236294,1396855884", desc = "NERV\u4e0a\u4f20\u4f20\u8f93\u9ed8\u8ba4ab\u53c2\u6570", key = "nerv_quic_up_conf", owner = "oakhurst")
    override fun getNervUploadConfig(): String = delegate.getNervUploadConfig()

    /**
     * Int, default 10; the key starts with ipc_.
     */
    @SettingOption(defaultInt = 10, desc = "\u7f51\u7edc\u72b6\u6001\u83b7\u53d6\u5237\u65b0\u9891\u7387 \u5355\u4f4d:\u5206\u949f", key = "ipc_network_refresh_frequency", owner = "orsolo")
    override fun getNetWorkRefreshFrequency(): Int = delegate.getNetWorkRefreshFrequency()

    /**
     * The default is a JSON array of six quoted event ids; quoting keeps leading zeros that a JSON
     * number would lose.
     */
    @SettingOption(defaultString = "[\"050101999\",\"050101130\",\"010106001\",\"0103002\",\"011201001\",\"050102223\"]", desc = "titan\u5ba2\u6237\u7aefip\u4fe1\u606f\u7edf\u8ba1\u9644\u5e26\u989d\u5916\u4fe1\u606feventid\u914d\u7f6e", key = "key_network_client_info_white_list", owner = "ostrand")
    override fun getNetworkClientInfoEventIdWhiteList(): String = delegate.getNetworkClientInfoEventIdWhiteList()

    /**
     * It has exactly the same desc as getNewPreprocessEnable below, but different key, type and
     * default (String, empty).
     */
    @SettingOption(defaultString = "", desc = "\u65b0\u7684\u76f8\u673a\u6570\u636e\u524d\u5904\u7406\u7ba1\u7ebf", key = "gpu_preprocess_config", owner = "penrith")
    override fun getNewPreprocessConfig(): String = delegate.getNewPreprocessConfig()

    /**
     * The key newpreprocess is short and lowercase; Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u65b0\u7684\u76f8\u673a\u6570\u636e\u524d\u5904\u7406\u7ba1\u7ebf", key = "newpreprocess", owner = "quayle.ronan")
    override fun getNewPreprocessEnable(): Boolean = delegate.getNewPreprocessEnable()

    /**
     * String, default empty, key nimbus_setting.
     */
    @SettingOption(defaultString = "", desc = "Nimbus\u914d\u7f6e", key = "nimbus_setting", owner = "redmire")
    override fun getNimbusConfig(): String = delegate.getNimbusConfig()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u65e7\u7f8e\u989c\u8d70GPU\u78e8\u76ae", key = "old_beauty_gpu_smooth", owner = "stanwick")
    override fun getOldBeautyGpuSmoothEnable(): Boolean = delegate.getOldBeautyGpuSmoothEnable()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u65e7\u7f8e\u989c\u673a\u5668\u8d70\u524d\u5904\u7406\u65b0\u94fe\u8def", key = "old_beauty_new_pipeline", owner = "ashgrove")
    override fun getOldBeautyNewPipelineEnable(): Boolean = delegate.getOldBeautyNewPipelineEnable()

    /**
     * String, default "0", key team_pk_layout_andr.
     */
    @SettingOption(defaultString = "0", desc = "\u56e2\u6218PK\u5e03\u5c40\u4f18\u5316", key = "team_pk_layout_andr", owner = "tolland")
    override fun getOptTeamPkLayout(): String = delegate.getOptTeamPkLayout()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "android\u624b\u6e38\u786c\u7f16\u914d\u7f6ev3", key = "pg_hw_encode_config_v3", owner = "kelvorn")
    override fun getPgV3HwCodecConfig(): String = delegate.getPgV3HwCodecConfig()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "android\u624b\u6e38\u652f\u630130fps", key = "pg_framerate_enhancement_config", owner = "kelvorn")
    override fun getPhoneGameFramerateEnhanceMentConfig(): String = delegate.getPhoneGameFramerateEnhanceMentConfig()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "\u5b89\u5353\u624b\u6e38\u6863\u4f4d\u8bbe\u7f6e", key = "phone_game_preset_optimazation", owner = "kelvorn")
    override fun getPhoneGamePresetConfig(): String = delegate.getPhoneGamePresetConfig()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "\u5b89\u5353\u624b\u6e38\u8f6f\u7f16\u9ad8\u6e05\u63a2\u6d4b", key = "pg_swhd_probe_config", owner = "kelvorn")
    override fun getPhoneGameSwHdProbeConfig(): String = delegate.getPhoneGameSwHdProbeConfig()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "pk\u7801\u8868\u4f18\u5316", key = "pk_live_code_table", owner = "yardley")
    override fun getPkLiveCodeTable(): String = delegate.getPkLiveCodeTable()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u542f\u7528\u7528JPG\u683c\u5f0f\u66ff\u6362PNG\u683c\u5f0f\u7684\u903b\u8f91", key = "png_to_jpg_switch", owner = "varrow")
    override fun getPngToJpgSwitch(): Boolean = delegate.getPngToJpgSwitch()

    /**
     * The key tos_country does not match the method name; no default is given.
     */
    @SettingOption(desc = "\u9690\u79c1\u534f\u8bae\u5f39\u7a97\u9002\u7528\u7684\u56fd\u5bb6\u8303\u56f4\u914d\u7f6e", key = "tos_country", owner = "farrowby")
    override fun getPrivacyCountryConfig(): String = delegate.getPrivacyCountryConfig()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u7edf\u8ba1\u534f\u8bae\u6ca1\u6709\u56de\u8c03\u7684\u60c5\u51b5\uff085\u5206\u949f\uff09", key = "proto_stat_debug_no_callback", owner = "pellwick")
    override fun getProtoStatDebugNoCallback(): String = delegate.getProtoStatDebugNoCallback()

    /**
     * String with an empty default; the desc outlines a JSON object with a strategy field taking
     * 0, 1 or 2 and a uirs array.
     */
    @SettingOption(defaultString = "", desc = "\u534f\u8bae\u4f18\u5316(tunnel\u901a\u9053)json\u914d\u7f6e\uff0cstrategy 0\uff1a\u9ed8\u8ba4\uff0c1\uff1atunnel\u901a\u9053\uff0c2\uff1atunnel\u901a\u9053+\u53cc\u8def\u4e0a\u884c; uirs:\u76ee\u6807\u534f\u8bae\u6570\u7ec4", key = "proto_tunnel_config", owner = "wexford")
    override fun getProtoTunnelConfig(): String = delegate.getProtoTunnelConfig()

    /**
     * The default is an absolute https address.
     */
    @SettingOption(defaultString = "https://real-verify.cdn-one.example/api/content/real-verify-auto-deploy/real_verify", desc = "\u771f\u4eba\u8ba4\u8bc1\u6a21\u5757\u5934\u50cf\u8ba4\u8bc1\u670d\u52a1\u5668\u5730\u5740", key = "real_verify_url", owner = "zennor")
    override fun getRealVerifyUrl(): String = delegate.getRealVerifyUrl()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "sp hook \u662f\u5426\u4f7f\u7528v2\u7248\u672c", key = "key_sp_hook_v2_config", owner = "lorrimer")
    override fun getSPHookV2Config(): Int = delegate.getSPHookV2Config()

    /**
     * Int, default 15; the key setting_config_update_interval adds words the method name lacks.
     */
    @SettingOption(defaultInt = 15, desc = "setting \u914d\u7f6e\u5b9a\u65f6\u62c9\u53d6\u7684\u65f6\u95f4\u95f4\u9694\uff0c\u5355\u4f4d\u5206\u949f", key = "setting_config_update_interval", owner = "farrowby")
    override fun getSettingUpdateInterval(): Int = delegate.getSettingUpdateInterval()

    /**
     * Int, default 11.
     */
    @SettingOption(defaultInt = 11, desc = "\u542f\u52a8Splash\u9875\u9759\u6001\u56fe\u7247\u52a8\u56fe\u7b49\u5c55\u793a\u4f18\u5148\u7ea7", key = "startup_splash_priority", owner = "upwood")
    override fun getSplashPriority(): Int = delegate.getSplashPriority()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u7edf\u8ba1 SDK Gap \u5b9a\u4f4d\u914d\u7f6e, 0: \u9ed8\u8ba4\u5168\u5f00\uff0c\u5e76\u4e14\u7f13\u5b58\u5237\u65b0\u95f4\u9694\u4e3a 15min; \u5341\u4f4d\u6570\u503c: 1: \u53ea\u5f00\u542f\u65e5\u6d3b\u9ad8\u4f18, 2: \u53ea\u5f00\u542f\u65e5\u6d3b\u5148\u53d1\u518d\u5b58, 3: \u5168\u5f00; \u4e2a\u4f4d\u6570\u503c: 1-9: \u7f13\u5b58\u5237\u65b0\u95f4\u9694 1min - 9min, 0: \u7f13\u5b58\u5237\u65b0\u95f4\u9694 15min", key = "stats_gap_config", owner = "vardy")
    override fun getStatsGapConfig(): Int = delegate.getStatsGapConfig()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u5b58\u50a8\u7edf\u8ba1\u76d1\u63a7", key = "apm_storage_usage_config", owner = "lorrimer")
    override fun getStorageUsageConfig(): String = delegate.getStorageUsageConfig()

    /**
     * It defaults to true, while lowDeviceEnableByCpuRam and lowDeviceOptV6Enable default to
     * false.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u542f\u7528\u8d85\u4f4e\u7aef\u8bbe\u5907\u4f18\u5316", key = "super_low_end_device_opt", owner = "wendril")
    override fun getSuperLowEndDeviceOptEnable(): Boolean = delegate.getSuperLowEndDeviceOptEnable()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "\u8f6f\u7f16\u9ad8\u6e05\u63a2\u6d4b\u903b\u8f91", key = "swhd_probe_key", owner = "kelvorn")
    override fun getSwHdConfigConfig(): String = delegate.getSwHdConfigConfig()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "\u8f6f\u7f16\u9ad8\u6e05\u4f18\u5316", key = "sw_hd_encode", owner = "yardley")
    override fun getSwHdEncodeConfig(): String = delegate.getSwHdEncodeConfig()

    /**
     * The default is ten comma-separated identifiers in no sorted order; the method name and the
     * key share no words.
     */
    @SettingOption(defaultString = "RMX3501,RMX3511,RMX3624,RMX3760,RMX3762,RMX3765,RMX3830,RMX3834,RMX3761,RMX3516", desc = "Realme Android13\u5185\u5b58\u6cc4\u6f0f\u4fee\u590d\u673a\u578b", key = "realme_3finger_config", owner = "wolcott")
    override fun getThreeFingerObserverConfig(): String = delegate.getThreeFingerObserverConfig()

    /**
     * A sticky String with an empty default.
     */
    @SettingOption(defaultString = "", desc = "anr\u5b9a\u65f6\u79fb\u9664Broadcast/Service\u914d\u7f6e", isSticky = true, key = "timer_anr_protector_config", owner = "corvale")
    override fun getTimerAnrProtectorConfig(): String = delegate.getTimerAnrProtectorConfig()

    /**
     * Int, default 1.
     */
    @SettingOption(defaultInt = 1, desc = "titan\u4e8b\u4ef6050101068\u7edf\u8ba1\u91c7\u6837\u7387\uff0c\u767e\u5206\u6bd4", key = "titan_close_user_stat_sampling_rate", owner = "quenby")
    override fun getTitanCloseUserStatSamplingRate(): Int = delegate.getTitanCloseUserStatSamplingRate()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "dnsx\u8bd5\u9a8c\u914d\u7f6e", key = "titan_dnsx_config", owner = "yeovil")
    override fun getTitanDnsxConfig(): String = delegate.getTitanDnsxConfig()

    /**
     * The key TITAN_STAT_EVENT_ID is upper case, as is the next one.
     */
    @SettingOption(defaultString = "", desc = "Titan\u7edf\u8ba1event_id", key = "TITAN_STAT_EVENT_ID", owner = "pellwick")
    override fun getTitanStatEventID(): String = delegate.getTitanStatEventID()

    /**
     * String default "12", a number kept as text.
     */
    @SettingOption(defaultString = "12", desc = "Titan\u7edf\u8ba1\u4e0a\u62a5\u7cfb\u6570", key = "TITAN_STAT_REPORT_GAP_FACTOR", owner = "pellwick")
    override fun getTitanStatReportGapFactor(): String = delegate.getTitanStatReportGapFactor()

    /**
     * Boolean, default true; its key shares a prefix with the one after it.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4f20\u97f3\u8bbe\u5907\u4f18\u5316\u7b56\u7565\u5f00\u5173", key = "transsion_opt_enable", owner = "farrowby")
    override fun getTranssionOptSwitch(): Boolean = delegate.getTranssionOptSwitch()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u4f20\u97f3push\u63a5\u5165\u5b9e\u9a8c", key = "transsion_push_sdk_config", owner = "glenrow")
    override fun getTranssionPushSdkConfig(): Int = delegate.getTranssionPushSdkConfig()

    /**
     * Int, default 1.
     */
    @SettingOption(defaultInt = 1, desc = "\u65e5\u5fd7\u4e0a\u4f20sdk\u63a5\u5165\u5b9e\u9a8c", key = "android_upload_file_sdk_config", owner = "glenrow")
    override fun getUploadFileSdkConfig(): Int = delegate.getUploadFileSdkConfig()

    /**
     * The key web_security_jsbridge does not match the method name; default true.
     */
    @SettingOption(defaultBoolean = true, desc = "web\u5b89\u5168jsbridge", key = "web_security_jsbridge", owner = "brenmoor")
    override fun getUseSecurityJsBridge(): Boolean = delegate.getUseSecurityJsBridge()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u8d34\u5427\u77ed\u89c6\u9891\u7f16\u7801crf\u8c03\u6574\u5b9e\u9a8c", key = "vpsdk_android_encode_opt", owner = "istvarn")
    override fun getVideoEncodeCrfConfig(): Int = delegate.getVideoEncodeCrfConfig()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "VPSDK\u65e5\u5fd7\u7b49\u7ea7", key = "vpsdk_loglevel", owner = "zeals")
    override fun getVpsdkLogLevel(): Int = delegate.getVpsdkLogLevel()

    /**
     * String with an empty default; the desc says json.
     */
    @SettingOption(defaultString = "", desc = "json\u5bf9\u8c61", key = "weak_device_config", owner = "marvane")
    override fun getWeakDeviceConfig(): String = delegate.getWeakDeviceConfig()

    /**
     * Same desc as getBlackDeviceFrescoConfig; default 0.
     */
    @SettingOption(defaultInt = 0, desc = "0:\u9ed8\u8ba4\u5173\u95ed\uff0c1:\u5b9e\u9a8c\u65b0\u914d\u7f6e", key = "weak_device_fresco_config", owner = "wexford")
    override fun getWeakDeviceFrescoConfig(): Int = delegate.getWeakDeviceFrescoConfig()

    /**
     * The desc names DeviceUtil.isWeakDevices for 0 and a PerformanceHelper level for 1, so the
     * default 1 picks the PerformanceHelper path.
     */
    @SettingOption(defaultInt = 1, desc = "\u4f4e\u7aef\u673a\u578b\u5224\u65ad\u6761\u4ef6\uff0c0: \u4fdd\u6301\u539f\u6709DeviceUtil.isWeakDevices, 1: \u4f7f\u7528PerformanceHelper#LowMemofry Level", key = "android_weak_device_judge_condition", owner = "aldwick")
    override fun getWeakDeviceJudgeCondition(): Int = delegate.getWeakDeviceJudgeCondition()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "webview web-app", key = "key_web_app_setting", owner = "derwent")
    override fun getWebAppConfig(): String = delegate.getWebAppConfig()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "webview \u9884\u52a0\u8f7d(\u95ea\u5c4f\u53ef\u7528/\u7f51\u7edc\u4ee3\u7406)", key = "key_web_cache_opt_setting", owner = "derwent")
    override fun getWebCacheOptSetting(): String = delegate.getWebCacheOptSetting()

    /**
     * A String without an explicit default.
     */
    @SettingOption(desc = "\u7f51\u9875\u57df\u540d\u9ed1\u540d\u5355", key = "domain_black_list", owner = "brenmoor")
    override fun getWebDomainBlackList(): String = delegate.getWebDomainBlackList()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "html\u7f13\u5b58\u53ef\u7528\u6027\u589e\u5f3a\u7279\u6027config", key = "key_web_app_html_setting", owner = "derwent")
    override fun getWebFastHtmlConfig(): String = delegate.getWebFastHtmlConfig()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u901a\u7528-\u91c7\u6837\u7edf\u8ba1\uff08webapp\u7684\u7f13\u5b58\u76f8\u5173\u91c7\u6837/JS\u8c03\u7528\u6027\u80fd\u91c7\u6837/013\u90e8\u5206\u4e8b\u4ef6\u91c7\u6837\uff09", key = "key_web_profile_enabled", owner = "derwent")
    override fun getWebProfileEnabled(): Boolean = delegate.getWebProfileEnabled()

    /**
     * Int, default 0; the desc lists 0 and 1.
     */
    @SettingOption(defaultInt = 0, desc = "webview\u9ed8\u8ba4videoposter\u7a7a\u6307\u9488\u5d29\u6e83\u4fdd\u62a4 0 \u9ed8\u8ba4\u5173\u95ed, 1 \u5f00\u542f", key = "webview_video_poster_crash_safe", owner = "brenmoor")
    override fun getWebViewPosterCrashSafe(): Int = delegate.getWebViewPosterCrashSafe()

    /**
     * The key p1_weak_device_adapt_config differs from the method name; default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u4f4e\u7aef\u673a\u8bc6\u9002\u914d\u5185\u5b58\u4f18\u5316 int 0:\u9ed8\u8ba4\u5173\u95ed  1:\u5f00\u542f", key = "p1_weak_device_adapt_config", owner = "burnell")
    override fun getWeekDeviceAdaptConfig(): Int = delegate.getWeekDeviceAdaptConfig()

    /**
     * The default {} is an empty JSON object, not an empty string, so parsing it yields an object
     * with no entries.
     */
    @SettingOption(defaultString = "{}", desc = "\u5177\u4f53\u6bcf\u4e2a\u4efb\u52a1\u7684\u542f\u52a8\u65b9\u5f0f", key = "startup_work_keys_launch_strategy", owner = "thaddon")
    override fun getWorkManagerKeysLaunchStrategy(): String = delegate.getWorkManagerKeysLaunchStrategy()

    /**
     * String, default "0".
     */
    @SettingOption(defaultString = "0", desc = "work manager\u542f\u52a8\u65b9\u5f0f", key = "startup_work_launch_strategy", owner = "thaddon")
    override fun getWorkManagerLaunchStrategy(): String = delegate.getWorkManagerLaunchStrategy()

    /**
     * Int, default -1, the only negative default in this object.
     */
    @SettingOption(defaultInt = -1, desc = "workmanager \u5931\u8d25\u91cd\u8bd5\u7684\u6b21\u6570", key = "startup_work_retry_count", owner = "thaddon")
    override fun getWorkManagerRetryCount(): Int = delegate.getWorkManagerRetryCount()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "\u793c\u7269\u7206\u5c4f\u81ea\u9002\u5e94\u89e3\u7801\u7b49\u7ea7\u63a7\u5236", key = "gift_blast_adaptive_decode_level", owner = "upwood")
    override fun giftBlastAdaptiveDecodeLevel(): Int = delegate.giftBlastAdaptiveDecodeLevel()

    /**
     * The key web_enable_statistic_inject does not match the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "html\u6ce8\u5165\u7edf\u8ba1\u5f00\u5173", key = "web_enable_statistic_inject", owner = "derwent")
    override fun htmlInjectEnabled(): Boolean = delegate.htmlInjectEnabled()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "im\u6d88\u606f\u4f53\u91cd\u6784", isSticky = true, key = "im_struct_refactor", owner = "tarnwell")
    override fun imStructRefactor(): Boolean = delegate.imStructRefactor()

    /**
     * Int, default 2.
     */
    @SettingOption(defaultInt = 2, desc = "\u56fe\u7247\u538b\u7f29\u53c2\u6570\u6bd4\u4f8b", key = "compress_image_scale", owner = "tarnwell")
    override fun imageCompressScale(): Int = delegate.imageCompressScale()

    /**
     * Shares its desc with blockAndReportSwitch; the key impeach_room_data_preload adds room.
     */
    @SettingOption(defaultBoolean = true, desc = "74039&74043", isSticky = true, key = "impeach_room_data_preload", owner = "quillan")
    override fun impeachDataPreload(): Boolean = delegate.impeachDataPreload()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u517c\u5bb9\u9002\u914dAndroid12\u9000\u540e\u53f0\u6a2a\u7ad6\u5c4f\u9519\u8bef\u95ee\u9898\uff0c\u9ed8\u8ba4\u6253\u5f00", isSticky = true, key = "is_compat_orientation_error_on_android12", owner = "abelton")
    override fun isCompatOrientationErrorOnAndroid12(): Boolean = delegate.isCompatOrientationErrorOnAndroid12()

    /**
     * Boolean, default false; the key equals the method name.
     */
    @SettingOption(defaultBoolean = false, desc = "\u95f2\u65f6\u4e0b\u8f7d\u91cd\u8bd5\u662f\u5426\u5224\u65ad\u5982\u679c\u5fd9\u65f6\u5219\u4e0d\u91cd\u8bd5", key = "isDownloadRetryCheckBusy", owner = "brenmoor")
    override fun isDownloadRetryCheckBusy(): Boolean = delegate.isDownloadRetryCheckBusy()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u542f\u7528hls", isSticky = true, key = "isEnableMediaHls", owner = "wendril")
    override fun isEnableMediaHls(): Boolean = delegate.isEnableMediaHls()

    /**
     * Boolean, default true; see foldableDeviceStateValidator.
     */
    @SettingOption(defaultBoolean = true, desc = "\u6298\u53e0\u5c4f\u4f18\u5316\u662f\u5426\u5f00\u542f", key = "isFoldableDeviceAdaptationEnabled", owner = "wendril")
    override fun isFoldableDeviceAdaptationEnabled(): Boolean = delegate.isFoldableDeviceAdaptationEnabled()

    /**
     * The key im_conversation_style drops the method's is and Enabled.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u542f\u7528\u5bf9\u8bdd\u6837\u5f0f\u7684 IM \u901a\u77e5", key = "im_conversation_style", owner = "varrow")
    override fun isIMConversationStyleEnabled(): Boolean = delegate.isIMConversationStyleEnabled()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u542f\u7528\u76f4\u64ad\u95f4\u4e8b\u4ef6\u5206\u53d1\u4f18\u5316\u7b56\u7565\u4e8c\u671f", key = "live_event_opt_enable_v2", owner = "abelton")
    override fun isLiveEventOptEnableV2(): Boolean = delegate.isLiveEventOptEnableV2()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426url\u652f\u6301nerv\u4e0b\u8f7d", key = "isNervDownSupport", owner = "brenmoor")
    override fun isNervDownSupport(): Boolean = delegate.isNervDownSupport()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542f\u6743\u9650\u7f13\u5b58", key = "is_permission_cache_open", owner = "selmar")
    override fun isPermissionCacheOpen(): Boolean = delegate.isPermissionCacheOpen()

    /**
     * The key ends in _v001, which the method name lacks.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542fService\u4ee3\u7406\u7684\u5f00\u5173", key = "is_service_proxy_open_v001", owner = "selmar")
    override fun isServiceProxyOpen(): Boolean = delegate.isServiceProxyOpen()

    /**
     * The key startup_work_manager_activity differs from the method name.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5f53\u5b58\u5728\u4e00\u4e2aactivity\u65f6\uff0c\u914d\u7f6e\u62c9\u53d6workmanager\u65b9\u6848", key = "startup_work_manager_activity", owner = "thaddon")
    override fun isStartUpWorkManagerVisible(): Boolean = delegate.isStartUpWorkManagerVisible()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u6682\u505c\u56fe\u7247\u52a0\u8f7d\u5f53\u6eda\u52a8\u65f6\uff08\u914d\u5408\u4f4e\u7aef\u8bbe\u5907\u4f7f\u7528\uff09", key = "is_stop_load_image_scroll_opt", owner = "carrow")
    override fun isStopLoadImageScrollOptEnable(): Boolean = delegate.isStopLoadImageScrollOptEnable()

    /**
     * The first of five vm_saver_ Boolean options, all defaulting to false.
     */
    @SettingOption(defaultBoolean = false, desc = "vm saver \u662f\u5426\u4f7f\u7528bytehook", key = "vm_saver_bytehook_enabled", owner = "lorrimer")
    override fun isVMSaverBytehookEnabled(): Boolean = delegate.isVMSaverBytehookEnabled()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "vm saver \u91ca\u653e\u865a\u62df\u5185\u5b58\u524d\u8fdb\u884c\u4e8c\u6b21\u68c0\u67e5", key = "vm_saver_double_check", owner = "lorrimer")
    override fun isVMSaverDoubleCheckEnabled(): Boolean = delegate.isVMSaverDoubleCheckEnabled()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "vm saver \u5f15\u5165patrons For beta", key = "vm_saver_patrons_beta", owner = "dalston")
    override fun isVMSaverPatronsBetaEnabled(): Boolean = delegate.isVMSaverPatronsBetaEnabled()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "vm saver \u5f15\u5165patrons v2", key = "vm_saver_patrons_v2", owner = "dalston")
    override fun isVMSaverPatronsV2Enabled(): Boolean = delegate.isVMSaverPatronsV2Enabled()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "vm saver \u91ca\u653ewebview\u9884\u7559\u533a\u57df", key = "vm_saver_webview_opt", owner = "dalston")
    override fun isVMSaverWebviewOptEnabled(): Boolean = delegate.isVMSaverWebviewOptEnabled()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "webapp\u5728\u79fb\u52a8\u6a21\u5f0f\u4e0b\u7684\u7701\u6d41\u7b56\u7565", key = "key_webapp_mobile_net_delay", owner = "derwent")
    override fun isWebAppMobileNetDelay(): Boolean = delegate.isWebAppMobileNetDelay()

    /**
     * Boolean, default true, sticky; the desc names the JS method setNetworkStatusHandler.
     */
    @SettingOption(defaultBoolean = true, desc = "js\u65b9\u6cd5setNetworkStatusHandler\u662f\u5426\u8fd4\u56de5G\u7f51\u7edc", isSticky = true, key = "js_network_return_5g", owner = "brenmoor")
    override fun jsNetworkReturn5g(): Boolean = delegate.jsNetworkReturn5g()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "#70762 Lbs Match\u53c2\u6570\u914d\u7f6e", key = "lbs_match_config", owner = "corvale")
    override fun lbsMatchConfig(): String = delegate.lbsMatchConfig()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "#83676 \u6302\u673a\u5904\u7f5a\u63d0\u793a-\u56fd\u5bb6\u5f00\u5173", isSticky = true, key = "live_hang_up_country", owner = "elmsworth")
    override fun liveHangUpCountry(): Boolean = delegate.liveHangUpCountry()

    /**
     * Int, default 0, in ms according to the desc; loadLiveBizModuleOnDemand below defaults to
     * true.
     */
    @SettingOption(defaultInt = 0, desc = "\u6ed1\u5207\u3001\u623f\u578b\u5207\u6362\u7b49\u89e6\u53d1\u6309\u9700\u52a0\u8f7d\u5ef6\u65f6ms", key = "load_biz_module_on_demand_delay", owner = "abelton")
    override fun loadBizModuleOnDemandDelay(): Int = delegate.loadBizModuleOnDemandDelay()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u6309\u9700\u52a0\u8f7d\u4e1a\u52a1\u6a21\u5757\uff0c\u5305\u62ecSessionModel\u3001Component", key = "load_live_biz_module_on_demand", owner = "abelton")
    override fun loadLiveBizModuleOnDemand(): Boolean = delegate.loadLiveBizModuleOnDemand()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u54ea\u4e9bso\u52a0\u8f7d\u8017\u65f6\u7edf\u8ba1\u4e0a\u62a5\uff0c\u9ed8\u8ba4\u662f\u90fd\u4e0d\u62a5", key = "load_so_cost_report", owner = "venholt")
    override fun loadSoCostReport(): String = delegate.loadSoCostReport()

    /**
     * Int, default 5; see countryCodePointSamplingRate.
     */
    @SettingOption(defaultInt = 5, desc = "\u5b9a\u4f4d\u4fe1\u606f\u91c7\u6837\u7387\uff0c\u767e\u5206\u6bd4", key = "location_point_sampling_rate", owner = "selmar")
    override fun locationPointSamplingRate(): Int = delegate.locationPointSamplingRate()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u542f\u7528\u8d85\u4f4e\u7aef\u8bbe\u5907\u4f18\u5316:\u6839\u636e\u6027\u80fd\u53c2\u6570", key = "low_device_by_cpu_ram", owner = "rovick")
    override fun lowDeviceEnableByCpuRam(): Boolean = delegate.lowDeviceEnableByCpuRam()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u542f\u7528\u8d85\u4f4e\u7aef\u8bbe\u5907\u4f18\u5316v6", key = "low_device_opt_v6", owner = "rovick")
    override fun lowDeviceOptV6Enable(): Boolean = delegate.lowDeviceOptV6Enable()

    /**
     * The desc is English and ends with a space; the key low_storage_volume_config differs from
     * the method name.
     */
    @SettingOption(defaultString = "", desc = "config to notify low storage volume ", key = "low_storage_volume_config", owner = "rovick")
    override fun lowStorageNotifyConfig(): String = delegate.lowStorageNotifyConfig()

    /**
     * Boolean, default false, sticky; tryRemoveMediaWrapperLock shares the same default.
     */
    @SettingOption(defaultBoolean = false, desc = "\u6253\u5370\u5a92\u4f53\u8c03\u7528\u9501\u72b6\u6001\u7684\u65e5\u5fd7", isSticky = true, key = "mediaLockLogEnable", owner = "wendril")
    override fun mediaLockLogEnable(): Boolean = delegate.mediaLockLogEnable()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u5a92\u4f53\u9002\u914d\u5c42\u8017\u65f6\u76d1\u63a7", isSticky = true, key = "mediaWrapperProfilingEnable", owner = "wendril")
    override fun mediaWrapperProfilingEnable(): Boolean = delegate.mediaWrapperProfilingEnable()

    /**
     * The key ends in _v2, which the method name lacks.
     */
    @SettingOption(defaultBoolean = true, desc = "\u591a\u4eba\u623f\u9ea6\u4f4d\u5e03\u5c40\u52a0\u8f7d\u5237\u65b0\u8017\u65f6\u4f18\u5316", key = "multi_mic_layout_load_refresh_opt_v2", owner = "abelton")
    override fun multiMicLayoutLoadRefreshOpt(): Boolean = delegate.multiMicLayoutLoadRefreshOpt()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4f18\u5316\u591a\u4eba\u623f\u51fa\u89c6\u9891\u8fc7\u5feb\u5bfc\u81f4framelayout\u753b\u9762\u6b8b\u7559\u95ee\u9898", isSticky = true, key = "multi_room_layout_first_frame_too_fast_fix", owner = "wendril")
    override fun multiRoomLayoutFirstFrameTooFastFix(): Boolean = delegate.multiRoomLayoutFirstFrameTooFastFix()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "coffee match\u9996\u6b21\u5f15\u5bfc\u662f\u5426\u53ef\u4ee5\u663e\u793a\u5173\u95ed\u6309\u94ae", key = "need_show_close_for_coffee_match", owner = "dunmere")
    override fun needShowCloseForCoffeeMatch(): Boolean = delegate.needShowCloseForCoffeeMatch()

    /**
     * Int, default 0.
     */
    @SettingOption(defaultInt = 0, desc = "#56335\u65b0\u6ce8\u518c\u7528\u6237\u76f4\u64ad\u4f53\u9a8c\u4f18\u5316-\u5b9e\u9a8c\u5f00\u5173", key = "new_user_live_opt", owner = "zorvane")
    override fun newUserLiveOptimize(): Int = delegate.newUserLiveOptimize()

    /**
     * The key okHttp_moniter_exp mixes camel and snake case.
     */
    @SettingOption(defaultBoolean = false, desc = "okhttp\u76d1\u63a7\u5b50\u7ebf\u7a0b\u6267\u884c", isSticky = true, key = "okHttp_moniter_exp", owner = "ulvarn")
    override fun okHttpMoniterExp(): Boolean = delegate.okHttpMoniterExp()

    /**
     * Boolean, default true, sticky; the key open_play_integrity_report adds report.
     */
    @SettingOption(defaultBoolean = true, desc = "59132 Play Integrity API", isSticky = true, key = "open_play_integrity_report", owner = "tarnwell")
    override fun openPlayIntegrity(): Boolean = delegate.openPlayIntegrity()

    /**
     * Boolean, default true, key opt_chat_panel.
     */
    @SettingOption(defaultBoolean = true, desc = "\u6e05\u5c4f\u9875\u3001\u4fe1\u606f\u9875\u5207\u6362\u65f6\u4f18\u5316\u516c\u5c4f\u7b49\u5237\u65b0", key = "opt_chat_panel", owner = "rovick")
    override fun optChatPanelEnable(): Boolean = delegate.optChatPanelEnable()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u6301\u4e45\u5316\u62c9\u9ed1\u7528\u6237\u6570\u636e\u8fc7\u6ee4\u623f\u95f4\u5217\u8868", isSticky = true, key = "persistence_black_data_for_room", owner = "tarnwell")
    override fun persistenceBlackData(): Boolean = delegate.persistenceBlackData()

    /**
     * The key phone_encrpty_switch differs from the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "phone encpty switch", key = "phone_encrpty_switch", owner = "tarnwell")
    override fun privacyEncrptySwitch(): Boolean = delegate.privacyEncrptySwitch()

    /**
     * The default is a JSON array of 13 integers in no sorted order.
     */
    @SettingOption(defaultString = "[1, 34, 109, 118, 119, 2, 8, 3, 20, 10, 7, 25, 6]", desc = "\u516c\u5c4f\u6635\u79f0\u9690\u85cf\u7c7b\u578b\u767d\u540d\u5355", isSticky = true, key = "punish_nickname_public_message_type_list", owner = "calvorn")
    override fun pubishNickNameTypeList(): String = delegate.pubishNickNameTypeList()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "66166&66198 PUSH\u51cf\u91cf\u7b56\u7565\u548c\u70b9\u51fb\u4f18\u5316", key = "push_des_count_function_open", owner = "selmar")
    override fun pushDesCountFunctionOpen(): Boolean = delegate.pushDesCountFunctionOpen()

    /**
     * Same desc as the 19 and 84 variants; each has its own key.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u4f7f\u7528\u65b0\u7684Push UI\u6837\u5f0f", key = "online_push_type_151_new_ui", owner = "selmar")
    override fun pushNewUIInAppMsgType151(): Boolean = delegate.pushNewUIInAppMsgType151()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u4f7f\u7528\u65b0\u7684Push UI\u6837\u5f0f", key = "online_push_type_19_new_ui", owner = "selmar")
    override fun pushNewUIInAppMsgType19(): Boolean = delegate.pushNewUIInAppMsgType19()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u4f7f\u7528\u65b0\u7684Push UI\u6837\u5f0f", key = "online_push_type_84_new_ui", owner = "selmar")
    override fun pushNewUIInAppMsgType84(): Boolean = delegate.pushNewUIInAppMsgType84()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "68628 push \u51cf\u91cf\u7b56\u7565\u548c\u70b9\u51fb\u4f18\u5316-III", key = "push_resend_new_switch", owner = "selmar")
    override fun pushReSendNewSwitch(): Boolean = delegate.pushReSendNewSwitch()

    /**
     * The key remove_fake_uri differs from the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "\u79fb\u9664\u65e0\u7528\u7684fakeUri\u4e0a\u62a5\uff0c\u51cf\u5c11ipc\u6d88\u8017", isSticky = true, key = "remove_fake_uri", owner = "farrowby")
    override fun removeUnusedFakeUri(): Boolean = delegate.removeUnusedFakeUri()

    /**
     * Shares its desc with blockAndReportSwitch.
     */
    @SettingOption(defaultBoolean = true, desc = "74039&74043", isSticky = true, key = "report_switch", owner = "quillan")
    override fun reportSwitch(): Boolean = delegate.reportSwitch()

    /**
     * Boolean, default true; see fixRoomStat.
     */
    @SettingOption(defaultBoolean = true, desc = "\u623f\u95f4\u5217\u8868\u91cd\u6784", key = "config_roomlist_refactor", owner = "orsolo")
    override fun roomListRefactorOpen(): Boolean = delegate.roomListRefactorOpen()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u6536\u655b\u623f\u95f4\u63a8\u8350\u5165\u53e3", key = "room_recommend_key_astringe", owner = "tarnwell")
    override fun roomRecommendKeyAstringe(): Boolean = delegate.roomRecommendKeyAstringe()

    /**
     * Int, default 0; see getEnabledFPS.
     */
    @SettingOption(defaultInt = 0, desc = "\u6ed1\u52a8fps\u76d1\u63a7", key = "scroll_fps_monitor_config", owner = "rovick")
    override fun scrollFpsMonitorConfig(): Int = delegate.scrollFpsMonitorConfig()

    /**
     * The desc lists types 1, 3, 18 and 20; default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u7206\u5c4f\u5305\u88f9(type=1,3,18,20)\u662f\u5426\u80fd\u5426\u6279\u91cf\u8d60\u9001", isSticky = true, key = "send_blast_parcel_batch", owner = "ulvarn")
    override fun sendBlastParcelBatchEnabled(): Boolean = delegate.sendBlastParcelBatchEnabled()

    /**
     * Long, default 30000L; see enableSslErrorReport.
     */
    @SettingOption(defaultLong = 30000L, desc = "ssl\u9519\u8bef\u4e0a\u62a5\u95f4\u9694\u65f6\u95f4", key = "report_ssl_error_interval", owner = "brenmoor")
    override fun sslErrorReportInterval(): Long = delegate.sslErrorReportInterval()

    /**
     * Same desc as startUpOptimizeV200; separate keys.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542f\u4f18\u5316\u5b9e\u9a8c", key = "start_up_optimize_for_thread_count", owner = "selmar")
    override fun startUpOptimizeThreadCount(): Boolean = delegate.startUpOptimizeThreadCount()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u662f\u5426\u5f00\u542f\u4f18\u5316\u5b9e\u9a8c", key = "start_up_optimize_v200", owner = "selmar")
    override fun startUpOptimizeV200(): Boolean = delegate.startUpOptimizeV200()

    /**
     * Int, default 5; one of the startup_work_ keys, along with the getWorkManager ones.
     */
    @SettingOption(defaultInt = 5, desc = "\u542f\u52a8\u9636\u6bb5\u5b9a\u65f6\u4efb\u52a1\u7684\u542f\u52a8\u65f6\u95f4", key = "startup_work_delay_time", owner = "thaddon")
    override fun startUpWorkDelayTime(): Int = delegate.startUpWorkDelayTime()

    /**
     * Shares its desc with blockAndReportSwitch.
     */
    @SettingOption(defaultBoolean = true, desc = "74039&74043", isSticky = true, key = "switch_close_float_window", owner = "quillan")
    override fun switchCloseFloatWindow(): Boolean = delegate.switchCloseFloatWindow()

    /**
     * Int, default 0; the desc lists 0 and then 2, 3 and 4.
     */
    @SettingOption(defaultInt = 0, desc = "\u662f\u5426\u5f00\u542f\u7ebf\u7a0b\u4f18\u5316,\u516c\u5171\u7ebf\u7a0b\u7684\u6570\u91cf\uff0c0 \u5173\u95ed\uff0c2\uff0c3\uff0c4", key = "open_thread_optimize_count", owner = "selmar")
    override fun threadOptimizeCount(): Int = delegate.threadOptimizeCount()

    /**
     * Boolean, default false, sticky.
     */
    @SettingOption(defaultBoolean = false, desc = "\u53bb\u6389\u67d0\u4e9b\u5a92\u4f53sdk\u9002\u914d\u5c42\u7684\u9501", isSticky = true, key = "tryRemoveMediaWrapperLock", owner = "wendril")
    override fun tryRemoveMediaWrapperLock(): Boolean = delegate.tryRemoveMediaWrapperLock()

    /**
     * Forwards the update untouched; since the getters cache nothing, their next reads reflect the
     * delegate.
     */
    override fun updateSettings(update: SettingsUpdate) {
        delegate.updateSettings(update)
    }

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u4f7f\u7528\u65e7\u7684\u65b9\u5f0f\u62c9\u53d6", key = "location_fetch_mode_use_old", owner = "selmar")
    override fun useOldLocationFetchMode(): Boolean = delegate.useOldLocationFetchMode()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "\u767d\u540d\u5355\u534f\u8bae\u662f\u5426\u4f7f\u7528\u771f\u5b9e\u56fd\u5bb6\u7801", key = "use_real_country_code", owner = "farrowby")
    override fun useRealCountryCode(): Boolean = delegate.useRealCountryCode()

    /**
     * Boolean, default true.
     */
    @SettingOption(defaultBoolean = true, desc = "webview sdk\u662f\u5426\u542f\u7528\u5168\u5339\u914d\u8fdb\u884c\u57df\u540d\u66ff\u6362", key = "strict_web_host_replace", owner = "farrowby")
    override fun useStrictWebViewHostReplaceRule(): Boolean = delegate.useStrictWebViewHostReplaceRule()

    /**
     * Int, default 0; see userQueryMaxCount.
     */
    @SettingOption(defaultInt = 0, desc = "\u5206\u9875\u7528\u6237\u62c9\u53d6", key = "user_page_fetch", owner = "tarnwell")
    override fun userFetchByPage(): Int = delegate.userFetchByPage()

    /**
     * The key user_update_fix differs from the method name.
     */
    @SettingOption(defaultBoolean = true, desc = "\u4fee\u590d\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u65f6\uff0cvalue \u4e3anull \u4f1a\u5bfc\u81f4\u66f4\u65b0\u5931\u8d25\u7684\u95ee\u9898", isSticky = true, key = "user_update_fix", owner = "orsolo")
    override fun userInfoNullFix(): Boolean = delegate.userInfoNullFix()

    /**
     * Int, default 5000.
     */
    @SettingOption(defaultInt = 5000, desc = "\u7528\u6237\u62c9\u53d6\u4fe1\u606f\u6700\u5927\u6570\u91cf", key = "user_query_max", owner = "tarnwell")
    override fun userQueryMaxCount(): Int = delegate.userQueryMaxCount()

    /**
     * Int, default 0; the desc lists 0, 1 and 2.
     */
    @SettingOption(defaultInt = 0, desc = "\u94b1\u5305\u9875\u65b0ui\uff0c0\u672a\u547d\u4e2d\uff0c1\u5bf9\u7167\u7ec4\uff0c2\u5b9e\u9a8c\u7ec4", key = "wallet_new_ui", owner = "brenmoor")
    override fun walletNewUI(): Int = delegate.walletNewUI()

    /**
     * Key encrpty_open; encrpty_thread below shares its prefix.
     */
    @SettingOption(defaultBoolean = true, desc = "\u662f\u5426\u52a0\u5bc6", isSticky = true, key = "encrpty_open", owner = "tarnwell")
    override fun webDataProcessEncrpty(): Boolean = delegate.webDataProcessEncrpty()

    /**
     * Boolean, default true, sticky.
     */
    @SettingOption(defaultBoolean = true, desc = "\u52a0\u89e3\u5bc6\u653e\u5230\u7ebf\u7a0b\u5904\u7406", isSticky = true, key = "encrpty_thread", owner = "tarnwell")
    override fun webDataProcessInthread(): Boolean = delegate.webDataProcessInthread()

    /**
     * Boolean, default false.
     */
    @SettingOption(defaultBoolean = false, desc = "\u57df\u540d\u767d\u540d\u5355\u53ea\u6821\u9a8c\u5f53\u524durl", key = "web_white_list_judge_current_url", owner = "brenmoor")
    override fun whiteListOnlyJudgeCurrentUrl(): Boolean = delegate.whiteListOnlyJudgeCurrentUrl()

    /**
     * String, default empty.
     */
    @SettingOption(defaultString = "", desc = "\u7ebf\u4e0axlog\u62bd\u6837\u7edf\u8ba1", key = "xlog_stat_config", owner = "rovick")
    override fun xlogStatConfig(): String = delegate.xlogStatConfig()
}

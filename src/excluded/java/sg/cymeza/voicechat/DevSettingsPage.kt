package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.crashcatch.CrashCatchMainAct
import sg.cymeza.voicechat.titan.nerv.task.Task
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl

/**
 * Groups the developer settings. The whole entry list is built once, when the page is constructed,
 * and is not rebuilt afterwards.
 */
class DevSettingsPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    @JvmField
    val settingItems: ArrayList<PreferenceEntry> = ArrayListFactory.createList(
        PreferenceFactory.createDefaultSwitchPreference(
            "通知页显示调试信息",
            null,
            "dev_options",
            false,
            false,
            "notify_debug_info",
            54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "贴纸显示调试信息",
            null,
            "dev_options",
            false,
            false,
            "face_effect_debug_info",
            54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "Adverts Switcher",
            null,
            "key_splash_adverts",
            true,
            false,
            "key_switch_adverts",
            38
        ),
        PreferenceFactory.createListenerPreference(
            "Nerv Test Download",
            null,
            DownloadTestClickHandler()
        ),
        PreferenceFactory.createListenerPreference(
            "Nerv Test IStream",
            null,
            miscCallback(1)
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "Music Player Switcher",
            null,
            null,
            false,
            true,
            "key_music_player_switch",
            30
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "theme tools",
            null,
            "userinfo",
            true,
            false,
            "key_music_player_switch",
            38
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            // falls back to the older resource lookup if the new one fails
            try {
                // Both lookups use the same id, R.string.a9g. Only the helper differs, and any
                // Exception from the first one selects the second.
                NewResourceUtils.getString(R.string.a9g)
            } catch (e: Exception) {
                // An exception thrown here is not caught. It escapes the list initializer, and
                // constructing the page fails.
                ResourceUtils.getString(R.string.a9g)
            },
            "使用本地游戏资源包，路径在sd卡根目录game_packages下。",
            null,
            false,
            false,
            "key_live_room_game_local_package_switch",
            60
        ),
        PreferenceFactory.createListPreferenceDefaults(
            "Transfer使用本地配置",
            sg.cymeza.voicechat.debug.R.array.c7,
            sg.cymeza.voicechat.debug.R.array.c8,
            "Transfer是否忽略线上配置",
            null,
            "0",
            true,
            "key_transfer_use_local_setting",
            34
        ),
        PreferenceFactory.createListenerPreference(
            "快速弹幕重置",
            null,
            QuickBarrageResetListener()
        ),
        PreferenceFactory.createActivityPreference(
            CrashCatchMainAct::class.java,
            "crash catch test"
        ),
        PreferenceFactory.createActivityPreference(
            DebugSettingsActivity::class.java,
            "Serializing protocols"
        ),
        ToggleItem(
            "一键分享",
            "一键分享 开启"
        ).apply {
            // This is set inside apply, so the share toggle already has its change handler when it
            // is added to the list.
            onPreferenceChange = ShareAllFriendsConfigSetter()
            // The default comes from a provider object rather than a fixed boolean, so
            // ShareStepShownCheck decides it.
            defaultValue = ShareStepShownCheck()
        },
        PreferenceFactory.createActivityPreference(
            InAppUpdateTestActivity::class.java,
            "in app update test"
        ),
        PreferenceFactory.createListPreferenceDefaults(
            "pet_pendant_ui_block_fix_debug",
            sg.cymeza.voicechat.debug.R.array.b7,
            sg.cymeza.voicechat.debug.R.array.ay,
            "pet_pendant_ui_block_fix_debug",
            null,
            null,
            true,
            "key_pet_pendant_ui_block_fix_ab",
            98
        ),
        PreferenceFactory.createKeyedSwitchPreference(
            "Nearby直播列表空数据模拟", null,
            NearbyLiveDebugKeyProvider(), 62
        ),
        PreferenceFactory.createKeyedSwitchPreference(
            "Nearby帖子列表空数据模拟", null,
            EmptyPostDebugKey(), 62
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "发现HotTab空列表模拟",
            null,
            null,
            false,
            false,
            "key_explorer_list_empty_debug",
            62
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "发现HotTab空房间模拟",
            null,
            null,
            false,
            false,
            "key_explorer_room_empty_debug",
            62
        ),
        ToggleItem(
            "gl_oom捕获", null
        ).apply {
            // This follows the same pattern as the share toggle: a custom change listener, and a
            // default taken from a provider rather than a constant.
            onPreferenceChange = GlOomCatchListener()
            defaultValue = GlOomDefaultValueProvider()
        },
        PreferenceFactory.createDefaultSwitchPreference(
            "gl_oom 模拟", null,
            "dev_options", false, false, "gl_oom_mock", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "ludo小游戏首页榜单开关", null,
            "dev_options", true, false, "ludo_home_rank_switch_pref", 38
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "41309种裔重置设置第一次弹框", null,
            "dev_options", false, false, "race_info_first_start_pref", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "41309种裔重置设置第一次启动", null,
            "dev_options", false, false, "race_info_first_app_start", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "交友-首次启动显示种裔弹窗",
            "无视登录状态3s后显示",
            "dev_options", false, false,
            "race_info_first_app_start_always", 52
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "交友-首次启动显示水果页面", null,
            "dev_options", false, false, "show_fruit_activity_first_start", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "兴趣-清除tab4性别、兴趣弹窗出现过缓存", null,
            "dev_options", false, false, "show_post_interest_dialog_first", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "减少贴吧默认红点首次展示时间",
            "设置为20s",
            "dev_options", false, false, "tieba_default_red_show_time", 52
        ),

        // RealMatch
        PreferenceFactory.createDefaultSwitchPreference(
            "RealMatch展示卡片调试信息", null,
            "dev_options", false, false, "show_card_debug_info", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "强制展示 RealMatch 滑卡信息引导", null,
            "dev_options", false, false, "real_match_force_guide_show", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "首页nearby tab红点拉取调试开关",
            "开启后每次切换到首页都会拉去，延时3s",
            "dev_options", false, false, "pull_nearby_tab_red_point", 52
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "是否上麦后立即展示小游戏引导弹窗",
            "无视任何限制",
            "dev_options", false, false, "show_room_game_guide_dialog", 52
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "RealMatch绕过卡片滑动次数限制",
            null,
            "dev_options", false, false, "disable_card_swipe_limit", 54
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "始终显示Muslin圈子tab",
            "关闭后每次重新启动应用会展示",
            "dev_options", false, false, "show_muslin_circle_detail_tab", 52
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "强制打开首页Fragment自动回收",
            null,
            "dev_options", false, false, "auto_recycle_fragment", 54
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "每次回到主页均显示评分弹窗",
            null,
            "dev_options", false, false, "always_show_score_dialog", 54
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "开启评分弹窗测试模式",
            null,
            "dev_options", false, false, "user_score_test_mode", 54
        ),

        PreferenceFactory.createListenerPreference(
            "IM聚合-添加删除聚合号", null,
            ImAggregateToggleHandler(this)
        ),
        PreferenceFactory.createListPreferenceDefaults(
            "50891_长视频转码状态调试",
            sg.cymeza.voicechat.debug.R.array.b1,
            sg.cymeza.voicechat.debug.R.array.b2,
            "长视频转码状态调试",
            "dev_options",
            null,
            false,
            "long_video_post_check_status",
            194
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "内测版本下，在首页NearBy页面展示降权房间列表",
            null,
            "dev_options",
            false,
            false,
            "alpha_nearby_punish_list_debug",
            54
        ).apply {
            // This is attached as the after-change hook of a factory-built switch. It is set
            // before the entry joins the list.
            afterPreferenceChange = AlphaPunishListVisibleListener()
        },

        PreferenceFactory.createEditTextPreference(
            "svga：开启数据层优化",
            "0-关闭 | 1-开启 | 其他-实验配置",
            "dev_options",
            "-1",
            "svga_opt_data_struct_switch_debug",
            true
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "首页贴吧列表滚动时不加载图片v536",
            null,
            "dev_options",
            false,
            false,
            "stop_loading_image_when_scroll_dev",
            54
        ),

        PreferenceFactory.createEditTextPreference(
            "开播引导Case命中",
            "请填写有效数字1-7",
            "dev_options",
            "-1",
            "broadcast_guide_hit_case",
            true
        ).apply {
            // The 1-7 range in the summary is only text in this entry. The after-change hook
            // attached here is BroadcastGuideErrorHandler.
            afterPreferenceChange = BroadcastGuideErrorHandler()
        },

        PreferenceFactory.createEditTextPreference(
            "match频道值(支持当前房间所有match玩法)",
            "指定在特定频道值的池子里匹配(0是默认频道)",
            "dev_options", "0",
            "key_room_match_channel_value", true
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "主题解析sp化",
            null,
            "dev_options",
            false,
            false,
            "force_theme_parse_to_sp",
            54
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "不支持自动添加桌面组件",
            "模拟机型不支持自动添加桌面组件",
            "dev_options",
            false,
            false,
            "disable_auto_add_widget",
            52
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "取消添加Widget提醒条件限制",
            "每次适用场景下均显示添加widget提醒，不考虑时间次数限制",
            "dev_options",
            false,
            false,
            "disable_hint_add_widget_between",
            52
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "打印举报本地缓存数据",
            "打开开关则会打印出本地内存缓存的举报列表",
            "dev_options",
            false,
            false,
            "enable_show_local_report_cache",
            52
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "举报协议走本地",
            "打开开关则会不走网络直接走本地mock数据",
            "dev_options",
            false,
            false,
            "use_local_report_data_source",
            52
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "限制登录时app内通用弹窗请求",
            "限制app内通用弹窗请求，避免触发funkie的禁用限制",
            "dev_options",
            false,
            false,
            "disable_home_pop_window_request",
            52
        ),

        PreferenceFactory.createEditTextPreferenceDefaults(
            "eye match启动模式",
            "3——强制匹配，4——强制进设置形象",
            "dev_options",
            null,
            "eye_match_mode",
            24
        ),

        PreferenceFactory.createDefaultSwitchPreference(
            "android15：关闭兜底全屏适配",
            "重启生效!关闭后可以查看当前页面未适配的表现;排除首页",
            "dev_options",
            false,
            false,
            "disable_android_edge2edge_compat",
            52
        ),
    )

    /**
     * Every call returns the same list instance, so a change one caller makes to it is seen by
     * later callers.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = settingItems

    override fun getTitle(): String {
        return "其他"
    }

    /**
     * This listener only logs each callback under the NervTask tag. It changes no task state and
     * returns nothing to the task.
     */
    class NervTaskLogger : TaskListener2 {
        override fun OnStart(task: Task?) {
            LogFacade.debug("NervTask", "OnStart")
        }

        /**
         * Only percent is logged; done and total are ignored. A Byte holds 0-100 without overflow.
         */
        override fun OnProgress(task: Task?, percent: Byte, done: Long, total: Long) {
            LogFacade.debug("NervTask", "OnProgress  percent " + percent)
        }

        override fun OnCompleted(task: Task?) {
            // as TaskImpl? lets a null task through, which then logs url=null. A non-null Task
            // that is not a TaskImpl throws ClassCastException.
            val response = (task as TaskImpl?)?.response
            val resolvePath = response?.resolvePath()
            LogFacade.debug("NervTask", "OnCompleted url=$resolvePath")
        }

        /**
         * Only the error code is logged here. No retry or cleanup happens.
         */
        override fun OnError(task: Task?, errorCode: Int) {
            LogFacade.debug("NervTask", "OnError $errorCode")
        }

        /**
         * The statistics map is dropped, because the body is empty.
         */
        override fun OnStatistics(task: Task?, statistics: MutableMap<Int?, String?>?) {
        }
    }
}

// Some handlers are raw Java Function types; they are cast to the typed callbacks.
@file:Suppress("UNCHECKED_CAST")

package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.crashcatch.CrashCatchMainAct
import sg.cymeza.voicechat.titan.nerv.task.Task
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl

/**
 * Supplies the settings page titled "其他" of a debug settings screen. The fragment goes to
 * BaseSettingItem, and the page's content is the fixed list in settingItems, built when the page
 * is constructed.
 */
class DevSettingsPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    /**
     * Built once in the constructor from a mix of entry kinds. Switches are bound to a
     * SharedPreferences file name and key with a default. List preferences take their choices from
     * debug resource arrays. There are click-listener entries, activity launchers and edit-text
     * entries. ToggleItems read and write their state through callbacks instead of a stored key,
     * and some switches get their key from a function. ImAggregateToggleHandler receives this page
     * before the list is assigned, so reading settingItems from that handler's constructor would
     * see null.
     */
    @JvmField
    val settingItems: ArrayList<PreferenceEntry> = ArrayListFactory.createList(
        PreferenceFactory.createSwitchPreference(
            "通知页显示调试信息",
            summary = null,
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "notify_debug_info"
        ),
        PreferenceFactory.createSwitchPreference(
            "贴纸显示调试信息",
            summary = null,
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "face_effect_debug_info"
        ),
        PreferenceFactory.createSwitchPreference(
            "Adverts Switcher",
            summary = null,
            sharedPrefsName = "key_splash_adverts",
            defaultChecked = true,
            useIntFallback = false,
            key = "key_switch_adverts"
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
        PreferenceFactory.createSwitchPreference(
            "Music Player Switcher",
            summary = null,
            sharedPrefsName = "app_status",
            defaultChecked = false,
            useIntFallback = true,
            key = "key_music_player_switch"
        ),
        PreferenceFactory.createSwitchPreference(
            "theme tools",
            summary = null,
            sharedPrefsName = "userinfo",
            defaultChecked = true,
            useIntFallback = false,
            key = "key_music_player_switch"
        ),
        PreferenceFactory.createSwitchPreference(
            // falls back to the older resource lookup if the new one fails
            try {
                // Runs once while the list is built, so the label is fixed for the life of this
                // page rather than refreshed on later displays.
                NewResourceUtils.getString(R.string.a9g)
            } catch (e: Exception) {
                // Any Exception from the first lookup lands here. An exception thrown by this
                // second lookup is not caught and aborts construction of the whole page.
                ResourceUtils.getString(R.string.a9g)
            },
            summary = "使用本地游戏资源包，路径在sd卡根目录game_packages下。",
            sharedPrefsName = "app_status",
            defaultChecked = false,
            useIntFallback = false,
            key = "key_live_room_game_local_package_switch"
        ),
        PreferenceFactory.createListPreference(
            "Transfer使用本地配置",
            entriesRes = sg.cymeza.voicechat.debug.R.array.c7,
            entryValuesRes = sg.cymeza.voicechat.debug.R.array.c8,
            dialogTitle = "Transfer是否忽略线上配置",
            sharedPrefsName = "app_status",
            default = "0",
            useIntFallback = true,
            key = "key_transfer_use_local_setting"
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
            // Both casts are unchecked at the generic level, which the @file:Suppress at the top
            // silences. The JVM only checks that the object is a Function1, so a handler with the
            // wrong parameter type would fail with ClassCastException only when the toggle calls
            // it, not here.
            onEnabledChange = ShareAllFriendsConfigSetter() as (Boolean) -> Unit
            // The same rule holds for Function0: a provider that returns something other than
            // Boolean is caught only where its result is used as a Boolean.
            enabledProvider = ShareStepShownCheck() as () -> Boolean
        },
        PreferenceFactory.createActivityPreference(
            InAppUpdateTestActivity::class.java,
            "in app update test"
        ),
        PreferenceFactory.createListPreference(
            "pet_pendant_ui_block_fix_debug",
            entriesRes = sg.cymeza.voicechat.debug.R.array.b7,
            entryValuesRes = sg.cymeza.voicechat.debug.R.array.ay,
            dialogTitle = "pet_pendant_ui_block_fix_debug",
            sharedPrefsName = "app_status",
            default = "",
            useIntFallback = true,
            key = "key_pet_pendant_ui_block_fix_ab"
        ),
        PreferenceFactory.createLazyKeySwitchPreference(
            "Nearby直播列表空数据模拟", summary = null,
            key = NearbyLiveDebugKeyProvider()
        ),
        PreferenceFactory.createLazyKeySwitchPreference(
            "Nearby帖子列表空数据模拟", summary = null,
            key = EmptyPostDebugKey() as () -> String
        ),
        PreferenceFactory.createSwitchPreference(
            "发现HotTab空列表模拟",
            summary = null,
            sharedPrefsName = "app_status",
            defaultChecked = false,
            useIntFallback = false,
            key = "key_explorer_list_empty_debug"
        ),
        PreferenceFactory.createSwitchPreference(
            "发现HotTab空房间模拟",
            summary = null,
            sharedPrefsName = "app_status",
            defaultChecked = false,
            useIntFallback = false,
            key = "key_explorer_room_empty_debug"
        ),
        ToggleItem(
            "gl_oom捕获", null
        ).apply {
            // The GL OOM toggle reads its current state from GlOomDefaultValueProvider and reports
            // changes to GlOomCatchListener. Unlike the one-tap share toggle above, it is created
            // with a null summary.
            onEnabledChange = GlOomCatchListener() as (Boolean) -> Unit
            // Assigned without a cast, so the compiler already checks that this provider matches
            // the type of enabledProvider.
            enabledProvider = GlOomDefaultValueProvider()
        },
        PreferenceFactory.createSwitchPreference(
            "gl_oom 模拟", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "gl_oom_mock"
        ),
        PreferenceFactory.createSwitchPreference(
            "ludo小游戏首页榜单开关", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = true, useIntFallback = false, key = "ludo_home_rank_switch_pref"
        ),
        PreferenceFactory.createSwitchPreference(
            "41309种裔重置设置第一次弹框", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "race_info_first_start_pref"
        ),
        PreferenceFactory.createSwitchPreference(
            "41309种裔重置设置第一次启动", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "race_info_first_app_start"
        ),
        PreferenceFactory.createSwitchPreference(
            "交友-首次启动显示种裔弹窗",
            summary = "无视登录状态3s后显示",
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false,
            key = "race_info_first_app_start_always"
        ),
        PreferenceFactory.createSwitchPreference(
            "交友-首次启动显示水果页面", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "show_fruit_activity_first_start"
        ),
        PreferenceFactory.createSwitchPreference(
            "兴趣-清除tab4性别、兴趣弹窗出现过缓存", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "show_post_interest_dialog_first"
        ),
        PreferenceFactory.createSwitchPreference(
            "减少贴吧默认红点首次展示时间",
            summary = "设置为20s",
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "tieba_default_red_show_time"
        ),

        // RealMatch
        PreferenceFactory.createSwitchPreference(
            "RealMatch展示卡片调试信息", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "show_card_debug_info"
        ),
        PreferenceFactory.createSwitchPreference(
            "强制展示 RealMatch 滑卡信息引导", summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "real_match_force_guide_show"
        ),
        PreferenceFactory.createSwitchPreference(
            "首页nearby tab红点拉取调试开关",
            summary = "开启后每次切换到首页都会拉去，延时3s",
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "pull_nearby_tab_red_point"
        ),
        PreferenceFactory.createSwitchPreference(
            "是否上麦后立即展示小游戏引导弹窗",
            summary = "无视任何限制",
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "show_room_game_guide_dialog"
        ),
        PreferenceFactory.createSwitchPreference(
            "RealMatch绕过卡片滑动次数限制",
            summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "disable_card_swipe_limit"
        ),
        PreferenceFactory.createSwitchPreference(
            "始终显示Muslin圈子tab",
            summary = "关闭后每次重新启动应用会展示",
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "show_muslin_circle_detail_tab"
        ),

        PreferenceFactory.createSwitchPreference(
            "强制打开首页Fragment自动回收",
            summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "auto_recycle_fragment"
        ),

        PreferenceFactory.createSwitchPreference(
            "每次回到主页均显示评分弹窗",
            summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "always_show_score_dialog"
        ),

        PreferenceFactory.createSwitchPreference(
            "开启评分弹窗测试模式",
            summary = null,
            sharedPrefsName = "dev_options", defaultChecked = false, useIntFallback = false, key = "user_score_test_mode"
        ),

        PreferenceFactory.createListenerPreference(
            "IM聚合-添加删除聚合号", null,
            ImAggregateToggleHandler(this)
        ),
        PreferenceFactory.createListPreference(
            "50891_长视频转码状态调试",
            entriesRes = sg.cymeza.voicechat.debug.R.array.b1,
            entryValuesRes = sg.cymeza.voicechat.debug.R.array.b2,
            dialogTitle = "长视频转码状态调试",
            sharedPrefsName = "dev_options",
            default = "",
            useIntFallback = false,
            key = "long_video_post_check_status"
        ),

        PreferenceFactory.createSwitchPreference(
            "内测版本下，在首页NearBy页面展示降权房间列表",
            summary = null,
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "alpha_nearby_punish_list_debug"
        ).apply {
            // apply returns the same entry it configured, so the listener is attached to the
            // switch that goes into the list. The switch's value is still declared under its own
            // key in "dev_options".
            onVisibleChange = AlphaPunishListVisibleListener()
        },

        PreferenceFactory.createEditTextPreference(
            "svga：开启数据层优化",
            "0-关闭 | 1-开启 | 其他-实验配置",
            "dev_options",
            "-1",
            "svga_opt_data_struct_switch_debug",
            true
        ),

        PreferenceFactory.createSwitchPreference(
            "首页贴吧列表滚动时不加载图片v536",
            summary = null,
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "stop_loading_image_when_scroll_dev"
        ),

        PreferenceFactory.createEditTextPreference(
            "开播引导Case命中",
            "请填写有效数字1-7",
            "dev_options",
            "-1",
            "broadcast_guide_hit_case",
            true
        ).apply {
            // Attached to the entry whose hint asks for a number from 1 to 7 and whose default is
            // "-1". When onError fires is decided by the edit-text entry, not by this page.
            onError = BroadcastGuideErrorHandler()
        },

        PreferenceFactory.createEditTextPreference(
            "match频道值(支持当前房间所有match玩法)",
            "指定在特定频道值的池子里匹配(0是默认频道)",
            "dev_options", "0",
            "key_room_match_channel_value", true
        ),

        PreferenceFactory.createSwitchPreference(
            "主题解析sp化",
            summary = null,
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "force_theme_parse_to_sp"
        ),

        PreferenceFactory.createSwitchPreference(
            "不支持自动添加桌面组件",
            summary = "模拟机型不支持自动添加桌面组件",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "disable_auto_add_widget"
        ),

        PreferenceFactory.createSwitchPreference(
            "取消添加Widget提醒条件限制",
            summary = "每次适用场景下均显示添加widget提醒，不考虑时间次数限制",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "disable_hint_add_widget_between"
        ),

        PreferenceFactory.createSwitchPreference(
            "打印举报本地缓存数据",
            summary = "打开开关则会打印出本地内存缓存的举报列表",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "enable_show_local_report_cache"
        ),

        PreferenceFactory.createSwitchPreference(
            "举报协议走本地",
            summary = "打开开关则会不走网络直接走本地mock数据",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "use_local_report_data_source"
        ),

        PreferenceFactory.createSwitchPreference(
            "限制登录时app内通用弹窗请求",
            summary = "限制app内通用弹窗请求，避免触发funkie的禁用限制",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "disable_home_pop_window_request"
        ),

        PreferenceFactory.createEditTextPreference(
            "eye match启动模式",
            summary = "3——强制匹配，4——强制进设置形象",
            sharedPrefsName = "dev_options",
            default = "",
            key = "eye_match_mode"
        ),

        PreferenceFactory.createSwitchPreference(
            "android15：关闭兜底全屏适配",
            summary = "重启生效!关闭后可以查看当前页面未适配的表现;排除首页",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "disable_android_edge2edge_compat"
        ),
    )

    /**
     * Returns the same list object every time, so any change a caller makes to it is seen by later
     * callers and by Java code reading the public field.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = settingItems

    /**
     * The title is a fixed string literal, not read from resources, so it does not follow the
     * device language.
     */
    override fun getTitle(): String {
        return "其他"
    }

    /**
     * Logs every callback of a Nerv task under the "NervTask" tag through LogFacade.debug and
     * changes no state, so it can be attached to any task for tracing.
     */
    class NervTaskLogger : TaskEventListener {
        /**
         * Logs only the event name; the task argument is not read.
         */
        override fun OnStart(task: Task?) {
            LogFacade.debug("NervTask", "OnStart")
        }

        /**
         * percent is a Byte and is printed as its signed value. done and total are received but
         * not logged.
         */
        override fun OnProgress(task: Task?, percent: Byte, done: Long, total: Long) {
            LogFacade.debug("NervTask", "OnProgress  percent " + percent)
        }

        /**
         * To log the finished task's URL, this callback reaches the response through the TaskImpl
         * cast and then asks that response for resolvePath.
         */
        override fun OnCompleted(task: Task?) {
            // A null task yields a null response through the safe calls. A non-null task of
            // another Task implementation makes the as cast throw ClassCastException.
            val response = (task as TaskImpl?)?.mResponse
            val resolvePath = response?.resolvePath()
            // Logs "url=null" when the task, its response or the resolved path is null.
            LogFacade.debug("NervTask", "OnCompleted url=$resolvePath")
        }

        /**
         * Only the numeric error code is logged; the task itself is not inspected.
         */
        override fun OnError(task: Task?, errorCode: Int) {
            LogFacade.debug("NervTask", "OnError $errorCode")
        }

        /**
         * Statistics are ignored, so this listener records nothing on that callback.
         */
        override fun OnStatistics(task: Task?, statistics: MutableMap<Int?, String?>?) {
        }
    }
}

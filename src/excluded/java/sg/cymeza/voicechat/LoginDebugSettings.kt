package sg.cymeza.voicechat

import android.text.TextUtils
import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Settings group listed under the "登录相关" title; the fragment is handed to the base class and to
 * the client-uuid click listener.
 */
class LoginDebugSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    /**
     * Built once per instance; list order is the order getSettingItems hands out.
     */
    val items: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createDefaultSwitchPreference("强制新注册用户", "强制修改linkd登录返回数据为新注册用户", "dev_options", keyname = "login_force_first_login"),
        PreferenceFactory.createDefaultSwitchPreference("twitter授权使用备用测试账号", keyname = "twitter_auth_use_test_account"),
        PreferenceFactory.createDefaultSwitchPreference("用cookie登录时强制cookie为空", keyname = "login_cookie_force_null"),
        PreferenceFactory.createDefaultSwitchPreference(
            "模拟存储旧版本sm数据",
            "打开开关后要先触发登录成功，然后进入到个人资料编辑页退出才会触发保存到CM",
            "dev_options",
            keyname = "old_smart_lock_test_enable"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "多种裔强制性别为空",
            "强制多种裔需求中判断性别为空",
            "dev_options",
            keyname = "login_force_gender_empty"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "启用没sim卡也可使用flashcall",
            keyname = "enable_flash_call_no_sim"
        ),
        PreferenceFactory.createPlainPreference("Splash Priority", null).apply {
            // The updater runs on change and the provider supplies the shown value, so this entry
            // reads and writes through those objects, not a stored preference key.
            onPreferenceChange = SplashPriorityUpdater()
            defaultValue = SplashPriorityProvider()
        },
        PreferenceFactory.createEditTextPreference(
            "Modify DeviceId",
            key = "modify_deviceid_for_login"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            try {
                // Any Exception from NewResourceUtils falls back to ResourceUtils for the same
                // string id, so the switch always gets a title.
                NewResourceUtils.getString(R.string.acq)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.acq)
            },
            "是否开启登录安全验证，设置后请重启app",
            defaultValue = true,
            keyname = "key_debug_tool_security_verify_switch"
        ),
        PreferenceFactory.createPlainPreference("自定义linkd地址(还原需要清空地址重启应用)", null).also {
            // Handler and provider both receive this settings item and the preference itself, so
            // they can act on that exact entry.
            it.onPreferenceChange = LinkdAddrSettingHandler(this, it)
            it.defaultValue = CustomLinkdAddrProvider(this, it)
        },
        PreferenceFactory.createListenerPreference(
            "多端登录-修改Client uuid",
            null,
            listener = ClientUuidPreferenceClick(this, fragment)
        ),
        PreferenceFactory.createPlainPreference(
            "性感内容列表倒计时设置",
            "请填写大于0的有效数字(单位秒)"
        ).apply {
            // Same pattern as above: change handler plus value provider, no keyname.
            onPreferenceChange = SettingLongChangeHandler()
            defaultValue = SettingStringProvider()
        },
        PreferenceFactory.createEditTextPreference(
            "MultiGameList拉取个数",
            "请填写大于0的有效数字",
            "dev_options",
            "30",
            "key_multi_game_list_fetch_count",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "MultiGameList展示个数",
            "请填写大于0的有效数字",
            "dev_options",
            "15",
            "key_multi_game_list_display_count",
            true
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "刷新性感内容列表",
            "是否展示性感内容列表刷新按钮",
            keyname = "sexy_list_refresh"
        ),
        PreferenceFactory.createListPreferenceDefaults(
            "在首页添加FollowingTab",
            sg.cymeza.voicechat.debug.R.array.aa,
            sg.cymeza.voicechat.debug.R.array.ab,
            "首页添加FollowingTab调试",
            "dev_options",
            "2",
            true,
            keyname = "show_following_tab_at_home"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "follow tab 优化调试模式",
            keyname = "follow_tab_debug_mode"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "Popular列表自动透播开关",
            "是否开启Popular列表自动透播",
            keyname = "open_popular_list_auto_play"
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "游戏列表滑动优化",
            "是否开启游戏列表滑动优化",
            keyname = "enable_game_list_scroll_opt"
        ),
        PreferenceFactory.createEditTextPreference(
            "从本次启动App开始，到第N个直播间时, 展示性感封面登录引导",
            "请填写大于0的有效数字",
            "dev_options",
            "-1",
            "sexy_cover_login_guide_room_limit",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "从本次启动App开始，到观看直播M分钟时, 展示性感封面登录引导",
            "请填写大于0的有效数字",
            "dev_options",
            "-1",
            "sexy_cover_login_guide_time_limit",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "连续H次关闭关注/互动气泡，则当天不出现该提",
            "请填写大于或者等于0的有效数字",
            "dev_options",
            "-1",
            "invitation_bubble_threshold_per_day",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "每天X天展示一次性感内容引导封面",
            "请填写大于或者等于0的有效数字",
            "dev_options",
            "-1",
            "sexy_post_cover_guide_interval",
            true
        ),
        PreferenceFactory.createDefaultSwitchPreference(
            "强制设置用户为深度游客用户",
            "是否强制设置用户为深度游客用户",
            "dev_options",
            keyname = "force_visitor_be_deep_visitor"
        )
    )

    companion object {
        // Lets Java callers reach the extension as a static method on LoginDebugSettings, passing
        // the Preference as the first argument.
        @JvmStatic
        fun Preference.setAddressSummary(s: String?) {
            // TextUtils.isEmpty treats null and "" alike, so both show "无" instead of an address.
            C("地址为${if (TextUtils.isEmpty(s)) "无" else "$s"}")
        }
    }

    override fun getTitle(): String = "登录相关"

    /**
     * Returns the same list instance on every call, not a copy.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
